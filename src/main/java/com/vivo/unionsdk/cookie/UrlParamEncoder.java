/*
 * Turns a map of parameters into one URL-encoded hash string. encodeParams collects the map's
 * values, URL-decoding each, and encodeSortedList sorts them into an array. encodeValues joins
 * each value after a decoded separator, drops 4-byte UTF-8 sequences, hashes the text with
 * Wave.waveStringNet and URL-encodes a decoded prefix plus the hash. Only values count, never
 * keys, and sorting makes the result independent of HashMap iteration order.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 对参数进行编码
 */
public class UrlParamEncoder {

    /**
     * 将列表排序后进行编码
     * @param obj 列表
     */
    private static String encodeSortedList(Context context, ArrayList<String> obj) {
        String str = "";
        // A null or empty list returns "" without hashing, so an empty map gives "".
        if (obj != null && obj.size() > 0) {
            // Sorts in place; the list is always the fresh one built by collectValues.
            Collections.sort(obj);
            // The array is passed as varargs, so each value becomes one element of objs.
            String[] arrayList = new String[obj.size()];
            for (int i = 0; i < obj.size(); i++) {
                arrayList[i] = obj.get(i);
            }
            str = encodeValues(context, arrayList);
        }
        return str;
    }

    /**
     * 对参数值进行编码
     * @param obj HashMap
     */
    public static String encodeParams(Context context, HashMap<String, String> obj) {
        String str = "";
        // A null map is logged with a new Throwable for its stack trace and gives "".
        if (obj == null) {
            Throwable th = new Throwable();
            Logger.error(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 89), th);
            return str;
        }
        return encodeSortedList(context, collectValues(obj, true));
    }

    /**
     * 对参数进行哈希计算
     * @param objs params
     */
    private static String encodeValues(Context context, Object... objs) {
        // A null context or array is logged and gives "".
        if (context == null || objs == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 166));
            return "";
        }
        try {
            StringBuffer sb = new StringBuffer();
            if (objs != null) {
                for (Object obj : objs) {
                    // Null values hash like empty strings.
                    if (obj == null) {
                        obj = "";
                    }
                    // The separator precedes every value, the first included: values a and b join
                    // as separator, a, separator, b.
                    sb.append(StringDecoder.decode(new byte[]{}, 222));
                    sb.append(obj.toString());
                }
            }

            String encodedStr = stripFourByteChars(sb.toString());
            long hash = Wave.waveStringNet(encodedStr);
            // The decimal form of the long hash follows a decoded prefix; the charset name passed
            // to URLEncoder is also decoded.
            encodedStr = URLEncoder.encode(StringDecoder.decode(new byte[]{}, 4) + hash, StringDecoder2.decode(new byte[]{}, 104));
            return encodedStr;
        } catch (Throwable th) {
            // Any failure, including an unknown charset, yields "".
            th.printStackTrace();
            return "";
        }
    }

    /**
     * 移除四字节
     * @param str 字符串
     */
    private static String stripFourByteChars(String str) {
        try {
            List<Byte> arrayList = new ArrayList<>();
            byte[] bytes = str.getBytes(StringDecoder.decode(new byte[]{}, 85));
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                // (b & 248) == 240 marks a 11110xxx lead byte; it and the next three bytes are
                // skipped (i += 3 plus the loop's i++), so F0 9F 98 80 vanishes. A lead byte among
                // the last three bytes is kept.
                if ((b & 248) != 240 || bytes.length - i < 4) {
                    arrayList.add(Byte.valueOf(b));
                } else {
                    i += 3;
                }
            }
            byte[] bArr = new byte[arrayList.size()];
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = arrayList.get(i2).byteValue();
            }
            return new String(bArr, StringDecoder.decode(new byte[]{}, 179));
        } catch (Exception e) {
            // The exception message is logged with a new Throwable and "" returned.
            String th = e.getMessage();
            Throwable th2 = new Throwable();
            Logger.error(StringDecoder2.decode(new byte[]{}, 124), th, th2);
            return "";
        }
    }

    /**
     * 收集参数
     * @param objs HashMap
     * @param decode 是否解码
     */
    private static ArrayList<String> collectValues(HashMap<String, String> objs, boolean decode) {
        ArrayList<String> values = new ArrayList<>();
        if (objs != null && !objs.isEmpty()) {
            for (Map.Entry<String, String> entry : objs.entrySet()) {
                // Null values become "", and duplicate values are all kept.
                String val = entry.getValue();
                if (val == null) {
                    val = "";
                }

                if (decode) {
                    try {
                        // On a malformed escape or unknown charset the exception is printed and
                        // the undecoded value kept.
                        val = URLDecoder.decode(val, StringDecoder.decode(new byte[]{}, 128));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                values.add(val);
            }
        }
        return values;
    }
}
