package app.ad.sdk.callback;

public class StringDecoder2 {

    // Stub: always throws
    public void setIndex(int index) {
        // throw null raises NullPointerException, so inherited calls fail unless overridden.
        throw null;
    }
}
