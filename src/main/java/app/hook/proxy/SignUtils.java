/*
 * Builds a signature over a map of request parameters. filterParams drops entries whose value is
 * null or empty and any entry whose key matches one of two excluded names. buildQuery joins the
 * remaining pairs in sorted key order, and sign hashes that string joined with a separate hash of
 * the secret. The md5 helper digests the string's bytes and renders each digest byte in hex. All
 * methods are static and keep no state between calls.
 */
package app.hook.proxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder1;
import guard.strings.strings.codec.codec.StringDecoder2;

public class SignUtils {
    /**
     * Always returns a new map and leaves the input unchanged; a null or empty input gives an
     * empty map. The two excluded keys are matched ignoring case.
     */
    public static Map<String, String> filterParams(Map<String, String> origin) {
        Map<String, String> result = new HashMap();
        if (origin == null || origin.size() <= 0) {
            return result;
        }
        for (String key : origin.keySet()) {
            String value = (String) origin.get(key);
            if (value != null && !value.equals("") && !key.equalsIgnoreCase(StringDecoder1.decode(new byte[0], 173)) && !key.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 232))) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * A null input gives null. If the digest algorithm or the charset lookup fails, the input
     * string itself is returned unhashed.
     */
    public static String md5(String in) {
        if (in == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder1.decode(new byte[0], 45));
            digest.reset();
            digest.update(in.getBytes(StringDecoder2.decode(new byte[0], 231)));
            byte[] digestString = digest.digest();
            StringBuffer hexString = new StringBuffer();
            // The & 255 turns each signed byte into 0..255, so byte -1 becomes "ff" while byte 10
            // becomes "a" and gets the padding.
            for (int i = 0; i < digestString.length; i++) {
                // pad single hex digits
                if (Integer.toHexString(digestString[i] & 255).length() == 1) {
                    hexString.append(StringDecoder1.decode(new byte[0], 196));
                }
                hexString.append(Integer.toHexString(digestString[i] & 255));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return in;
        } catch (UnsupportedEncodingException e2) {
            return in;
        }
    }

    // Hash of the sorted, filtered query joined with the hash of the secret
    public static String sign(Map<String, String> query, String keySecret) {
        // Sorting makes the signed string independent of the map's iteration order. Encoding is
        // off, so raw values are hashed.
        String mystring = buildQuery(filterParams(query), true, false);
        return md5(mystring + StringDecoder2.decode(new byte[0], 128) + md5(keySecret));
    }

    /**
     * params must be non-null. Each pair is written as key, separator and value, and a delimiter
     * follows every pair except the last.
     */
    public static String buildQuery(Map<String, String> params, boolean sort, boolean encode) {
        List<String> keys = new ArrayList(params.keySet());
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = (String) params.get(key);
            if (encode) {
                try {
                    // If encoding throws, the exception is ignored and the raw value is kept.
                    value = URLEncoder.encode(value, StringDecoder2.decode(new byte[0], 89));
                } catch (UnsupportedEncodingException e) {
                }
            }
            // With three keys, max is 2, so only the pair at i == 2 is written without a trailing
            // delimiter.
            int max = keys.size() - 1;
            query.append(key);
            if (i == max) {
                query.append(StringDecoder2.decode(new byte[0], 151));
                query.append(value);
            } else {
                query.append(StringDecoder1.decode(new byte[0], 193));
                query.append(value);
                query.append(StringDecoder2.decode(new byte[0], 140));
            }
        }
        return query.toString();
    }
}
