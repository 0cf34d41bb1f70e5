/*
 * Callback with one method that takes a single string and returns nothing.
 */
package ad.stats.callback;

public interface MessageCallback {
    public  void onMessage(String str);

}
