/*
 * Builds and parses URL query strings. buildQuery percent-encodes each key and value, joins them
 * in the map's iteration order, then encodes the joined string once more. parseQuery takes the
 * part of a URL after a separator and splits it into an insertion-ordered map of pairs. Any parse
 * error makes it return null.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class UrlParams {
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        String queryKey;
        String queryParams;
        // The keys are copied in the map's iteration order and are not sorted.
        List<String> sortedKeys = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            String queryKey2 = sortedKeys.get(i);
            String queryValue = params.get(queryKey2);
            // Empty keys and values are appended as they are. A null value becomes the text "null"
            // through StringBuilder.append.
            if (!TextUtils.isEmpty(queryKey2)) {
                queryKey = URLEncoder.encode(queryKey2, StringDecoder.decode(new byte[]{}, 154));
            } else {
                queryKey = queryKey2;
            }
            if (!TextUtils.isEmpty(queryValue)) {
                queryParams = URLEncoder.encode(queryValue, StringDecoder2.decode(new byte[]{}, 19));
            } else {
                queryParams = queryValue;
            }
            // The last pair uses its own joiner string and has no trailing separator. With three
            // pairs, two separators are written.
            if (i == sortedKeys.size() - 1) {
                sb.append(queryKey);
                sb.append(StringDecoder2.decode(new byte[]{}, 144));
                sb.append(queryParams);
            } else {
                sb.append(queryKey);
                sb.append(StringDecoder.decode(new byte[]{}, 43));
                sb.append(queryParams);
                sb.append(StringDecoder2.decode(new byte[]{}, 195));
            }
        }
        String buildParamsAfterEncrypt = sb.toString();
        // The second encoding turns the percent signs from the first pass into %25, so a receiver
        // must decode twice to get the original pairs.
        return URLEncoder.encode(buildParamsAfterEncrypt, StringDecoder2.decode(new byte[]{}, 111));
    }

    /**
     * Returns an empty map in three cases: the input is empty, it lacks the separator, or nothing
     * follows the separator. It returns null when parsing throws, for example on a duplicate key.
     */
    public static Map<String, String> parseQuery(String queryString) {
        String parametersString = null;
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(queryString)) {
            return params;
        }
        if (queryString.contains(StringDecoder.decode(new byte[]{}, 254))) {
            // With limit 2, only the first occurrence is split on, so later occurrences stay
            // inside the parameter part.
            String[] strings = queryString.split(StringDecoder2.decode(new byte[]{}, 125), 2);
            if (strings != null && 2 == strings.length) {
                parametersString = strings[1];
            } else {
                parametersString = null;
            }
        }
        if (TextUtils.isEmpty(parametersString)) {
            return params;
        }
        Scanner scanner = null;
        try {
            try {
                scanner = new Scanner(parametersString);
                scanner.useDelimiter(StringDecoder2.decode(new byte[]{}, 4));
                while (scanner.hasNext()) {
                    // With limit 2, any further joiner text stays inside the value. A piece with
                    // no joiner becomes a key with an empty value.
                    String[] split = scanner.next().split(StringDecoder2.decode(new byte[]{}, 102), 2);
                    if (split.length > 2) {
                        throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 203), -1000);
                    }
                    String key = split[0];
                    String value = split.length == 1 ? "" : split[1];
                    // A repeated key throws, and the catch below turns that into a null result for
                    // the whole query.
                    if (params.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 225), -1000);
                    }
                    params.put(key, value);
                }
                if (scanner != null) {
                    scanner.close();
                }
                return params;
            } catch (Exception e) {
                Logger.logError(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
                if (scanner != null) {
                    scanner.close();
                }
                return null;
            }
        } catch (Throwable th) {
            if (scanner != null) {
                scanner.close();
            }
            throw th;
        }
    }
}
