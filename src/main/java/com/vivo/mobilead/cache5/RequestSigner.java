/*
 * Computes a hex digest that signs an HTTP request from its method, URL path and parameters.
 * sign() builds a canonical string of the upper-cased method, a carriage return, the URL path,
 * another carriage return and the query text from buildQueryString, then hashes it with
 * DigestUtil. The query text sorts parameters by key and URL-encodes their values, so the same
 * parameters give the same signature whatever order the map returns them in.
 */
package com.vivo.mobilead.cache5;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class RequestSigner {

    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        URL target = new URL(url);
        // This prefixed path is only logged; the signed text below uses the bare path.
        String path = StringDecoder.decode(new byte[] {}, 253) + target.getPath();
        LogUtil.logDebug(StringDecoder2.decode(new byte[] {}, 58), path);
        StringBuilder builder = new StringBuilder();
        builder.append(method.toUpperCase());
        builder.append("\r");
        builder.append(target.getPath());
        builder.append("\r");
        builder.append(buildQueryString(params));
        return DigestUtil.hexDigest(builder.toString());
    }

    // Joins the URL-encoded parameters sorted by key, followed by a fixed suffix
    private static String buildQueryString(Map<String, String> params) throws Exception {

        // TreeMap orders keys by natural String order, which makes the output independent of the
        // input map's iteration order.
        SortedMap<String, String> sortedQueries = new TreeMap<>();
        StringBuilder builder = new StringBuilder();

        try {
            Iterator<Map.Entry<String, String>> queryIterator = params.entrySet().iterator();
            while (queryIterator.hasNext()) {
                Map.Entry<String, String> entry = queryIterator.next();
                // Empty values are kept as they are without encoding; a null value stays null and
                // StringBuilder later writes it as the text null.
                String encodedValue = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), StringDecoder2.decode(new byte[] {}, 170));
                sortedQueries.put(entry.getKey(), encodedValue);
            }

            Iterator<Map.Entry<String, String>> sortedQueryIterator = sortedQueries.entrySet().iterator();
            while (sortedQueryIterator.hasNext()) {
                Map.Entry<String, String> entry = sortedQueryIterator.next();
                // The separator goes only between pairs, never before the first.
                if (builder.length() > 0) {
                    builder.append(StringDecoder.decode(new byte[] {}, 76));
                }
                builder.append(entry.getKey());
                builder.append(StringDecoder.decode(new byte[] {}, 10));
                builder.append(entry.getValue());
            }
            // The fixed suffix is added after all pairs, so it is present even when params is
            // empty.
            builder.append(StringDecoder.decode(new byte[] {}, 168)).append(StringDecoder.decode(new byte[] {}, 223)).append(StringDecoder2.decode(new byte[] {}, 252)).append(StringDecoder.decode(new byte[] {}, 149));

        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding name is rethrown wrapped in a plain Exception, which sign()
            // passes on to its caller.
            throw new Exception(e);
        }
        return builder.toString();
    }
}
