/*
 * Stand-in for the string decoder that the app's code calls to read its hidden strings.
 * It decodes nothing: every call returns an empty string.
 */
package guard.strings.strings.codec.codec;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return "";
    }

    public static String leftListener(byte[] data, int key) {
        return "";
    }

    public static String listener(byte[] data, int key) {
        return "";
    }
}
