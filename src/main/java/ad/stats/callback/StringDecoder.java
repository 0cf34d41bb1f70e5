package ad.stats.callback;

public interface StringDecoder {
    /**
     * As the only abstract method, a lambda can implement this interface.
     */
    void onResult(String str);
}
