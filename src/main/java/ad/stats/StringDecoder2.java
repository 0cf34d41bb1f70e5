/*
 * Callback interface with one method taking a string and an int.
 */
package ad.stats;

public interface StringDecoder2 {
    //回调函数
    void decode(String str,int number);
}
