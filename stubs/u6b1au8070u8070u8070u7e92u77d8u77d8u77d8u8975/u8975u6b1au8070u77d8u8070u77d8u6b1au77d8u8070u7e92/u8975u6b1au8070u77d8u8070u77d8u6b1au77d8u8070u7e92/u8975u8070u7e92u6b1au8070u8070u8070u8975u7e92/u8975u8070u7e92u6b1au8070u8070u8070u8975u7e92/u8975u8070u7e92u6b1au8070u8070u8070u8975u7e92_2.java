/*
 * Stand-in for the string decoder that the app's code calls to read its hidden strings.
 * It decodes nothing: every call returns an empty string.
 */
package u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92;

public final class u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2 {

    private u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2() {
    }

    public static String 襵聰纒欚聰聰聰襵纒(byte[] data, int key) {
        return "";
    }
}
