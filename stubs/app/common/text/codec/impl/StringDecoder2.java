/*
 * Stand-in for the string decoder that the app's code calls to read its hidden strings.
 * It decodes nothing: every call returns an empty string.
 */
package app.common.text.codec.impl;

public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static String leftListener(byte[] data, int key) {
        return "";
    }
}
