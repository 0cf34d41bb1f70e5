/*
 * Callback with one method that passes a single string result to the implementer.
 */
package ad.stats.callback;

public interface StringCallback {
    void onResult(String str);
}
