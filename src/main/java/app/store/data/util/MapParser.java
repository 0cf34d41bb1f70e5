/*
 * Splits a query-style string into keys and values. Null input gives an empty map, and no
 * percent-decoding is done.
 */
package app.store.data.util;

import java.util.HashMap;

/** Parses "k=v&k2=v2" (an optional leading "...?" is skipped) into a map. */
public class MapParser {
    public static HashMap<String, String> parse(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (text == null) return map;
        int q = text.indexOf('?');
        // Only text after the first '?' is kept. For example, "a?x=1" becomes "x=1".
        if (q >= 0) text = text.substring(q + 1);
        // Empty pairs from "&&" are skipped. A key without '=' maps to "". A repeated key keeps
        // its last value. Only the first '=' splits, so "a=b=c" gives a → "b=c".
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(pair, "");
            else map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }
}
