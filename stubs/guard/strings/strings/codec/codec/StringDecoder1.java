package guard.strings.strings.codec.codec;

// Stand-in decoder: the code's hidden strings stay hidden; every call returns "".
public class StringDecoder1 {
    public static String decode(byte[] data, int key) {
        return "";
    }
}
