/*
 * Decides whether a URL may be opened by checking its scheme prefix and whether its host ends with
 * one of two fixed allowed suffixes. isAllowedUrl rejects empty or wrongly prefixed URLs, builds
 * the allow list and hands off to matchesHostSuffix, turning any exception into a logged false.
 * matchesHostSuffix swaps characters that java.net.URI refuses unescaped using the
 * charReplacements table, parses the result, and suffix-matches a prefixed host against each
 * entry. The table is filled once in the static initializer and only read afterwards.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * URL 和域名判断公共类
 */
public final class UrlHostMatcher {

    /**
     * Maps each character java.net.URI rejects in raw form to the text substituted for it before
     * parsing.
     */
    private static final HashMap<Character, String> charReplacements = new HashMap<>();

    static {
        charReplacements.put('|', StringDecoder2.decode(new byte[]{}, 101));
        charReplacements.put('>', StringDecoder.decode(new byte[]{}, 188));
        charReplacements.put('<', StringDecoder2.decode(new byte[]{}, 44));
        charReplacements.put('%', StringDecoder2.decode(new byte[]{}, 156));
        charReplacements.put('{', StringDecoder2.decode(new byte[]{}, 42));
        charReplacements.put('}', StringDecoder.decode(new byte[]{}, 225));
        charReplacements.put('^', StringDecoder2.decode(new byte[]{}, 204));
        charReplacements.put('`', StringDecoder2.decode(new byte[]{}, 113));
        charReplacements.put(' ', StringDecoder2.decode(new byte[]{}, 103));
        charReplacements.put('\"', StringDecoder2.decode(new byte[]{}, 166));
    }

    /**
     * 替换字符串中的特殊字符
     */
    private static String replaceChars(String url) {
        StringBuilder builder = new StringBuilder();
        // Copies the URL character by character, so "a b" becomes "a", the entry for space, then
        // "b".
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (charReplacements.containsKey(c)) {
                builder.append(charReplacements.get(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 判断 URL 是否在允许的 Host 中
     */
    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only URLs starting with one of two decoded prefixes go on to parsing.
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 3)) && !url.startsWith(StringDecoder.decode(new byte[]{}, 210))) {
            return false;
        }

        // The allow list is rebuilt on every call and holds two suffix entries.
        ArrayList<String> allowedList = new ArrayList<>();
        allowedList.add(StringDecoder.decode(new byte[]{}, 17));
        allowedList.add(StringDecoder.decode(new byte[]{}, 224));

        // URISyntaxException from malformed input, and any runtime failure, is logged and reported
        // as false instead of propagating.
        try {
            return matchesHostSuffix(url, allowedList);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 73), e);
        }

        return false;
    }

    /**
     * 检查 URI 的 host 部分是否以指定字符串结尾
     */
    public static boolean matchesHostSuffix(String uri, ArrayList<String> allowedList) throws URISyntaxException {
        // This public method repeats its own prefix check, so it can still return false for a URL
        // that passed isAllowedUrl.
        if (!uri.startsWith(StringDecoder2.decode(new byte[]{}, 84))) {
            return false;
        }

        // Substitution must come first, or a URL containing a space or brace makes the URI
        // constructor throw.
        String replacedUrl = replaceChars(uri);
        // getHost returns null for opaque URIs or when no server-based host can be parsed.
        String host = new URI(replacedUrl).getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        String prefixedHost = StringDecoder2.decode(new byte[]{}, 136) + host;

        Iterator<String> iterator = allowedList.iterator();
        while (iterator.hasNext()) {
            String element = iterator.next();

            // An entry lacking one decoded prefix gets another prepended; only the local copy
            // changes, never the list.
            if (!element.startsWith(StringDecoder2.decode(new byte[]{}, 248))) {
                element = StringDecoder2.decode(new byte[]{}, 104) + element;
            }

            // An entry shorter than two characters never matches, even if the prefixed host ends
            // with it.
            if (prefixedHost.endsWith(element) && element.length() >= 2) {
                return true;
            }
        }

        // An empty list or no matching entry yields false.
        return false;
    }
}
