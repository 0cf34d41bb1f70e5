package app.store.data.internal;

import app.store.data.util.MapParser;
import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.StringDecoder;
import java.util.HashMap;

public class AdSdkInitializer {

    /**
     * Map from the last successful {@link #load(String)} call.
     */
    public HashMap<String, String> leftListener = null;

    /**
     * Parses the given string and keeps the result if it holds the expected key.
     *
     * @return true if the data was accepted, false otherwise
     */
    public boolean load(String url) {
        HashMap<String, String> result = MapParser.parse(url);
        if (result.containsKey(StringDecoder.decode(new byte[]{}, 54))) {
            leftListener = result;
            return true;
        }
        return false;
    }

    public String getTitle() {
        return get(StringCipher.decode(new byte[]{}, 167));
    }

    public String getBody() {
        return get(StringCipher.decode(new byte[]{}, 246));
    }

    /**
     * Returns the stored value for the key, or an empty string if none.
     */
    public String get(String key) {
        HashMap<String, String> map = leftListener;
        String value;
        if (map != null) {
            value = map.get(key);
        } else {
            value = null;
        }
        return value == null ? "" : value;
    }
}
