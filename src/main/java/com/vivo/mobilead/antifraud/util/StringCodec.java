package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class StringCodec {

    /**
     * 用当前时间和随机数生成字符串
     */
    public static String generateToken() {
        long timestamp = System.currentTimeMillis();
        int nonce = new Random().nextInt(100000);
        return String.format(Locale.CHINA, StringDecoder2.decode(new byte[]{}, 171), timestamp, nonce);
    }

    /**
     * 取得指定长度的随机小写字母的字符串
     *
     * @param len 字符串的长度
     * @return 随机的小写字母字符串
     */
    private static String randomLetters(int len) {
        char[] a = new char[len];

        Random rnd = new Random();
        for (int i = 0; i < len; i++) {
            a[i] = (char) (rnd.nextInt(26) + 'a');
        }

        return new String(a);
    }

    /**
     * 16进制的方式将byte数组转为字符串
     *
     * @param bytes 要转字符串的byte
     * @return 转换后的字符串
     */
    private static String toHex(byte bytes[]) {
        StringBuilder strHex = new StringBuilder(bytes.length << 1);

        for (byte b : bytes) {
            int nVal = b;
            while (nVal < 0) {
                nVal += 256;
            }
            if (nVal < 16) {
                strHex.append(StringDecoder.decode(new byte[]{-42}, 230));
            }
            strHex.append(Integer.toString(nVal, 16));
        }
        return strHex.toString();
    }

    /**
     * 判空
     *
     * @param str 字符串
     * @return 字符串为null或长度为0返回true
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * 判断两个字符串是否字符完全相同
     *
     * @param a 第一个要比较的字符串
     * @param b 第二个要比较的字符串
     * @return 相同时返回true,如果都为null 也返回true
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 思路与invertToHex相反，解密字符串
     *
     * @param source 十六进制字符串
     * @return 解密后的字符串
     */
    public static String decodeString(String source) {
        byte[] a = fromHex(source);
        byte[] b = invertBytes(a);
        return new String(b);
    }

    /**
     * trim
     *
     * @param str 要处理的字符串
     * @return trim后的字符串,如果要处理的字符串为null, 则返回null
     */
    private static String trimOrNull(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * 判断输入的字符串不为空
     *
     * @param str 输入的字符串
     * @return 非空返回true, 反则返回false, 如果只有空格字符则返回true
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 取反bytes
     *
     * @param bytes 要取反的byte
     * @return 按位取反后的新数组
     */
    private static byte[] invertBytes(byte[] bytes) {
        byte[] a = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            a[i] = (byte) (~bytes[i]);
        }
        return a;
    }

    /**
     * 将字符串判断是否为空以及长度是否为0。
     *
     * @param str 要处理的字符串,如果为null, 则返回true
     * @return 如果为null或长度为0时返回true。 如果只有空格, 则也会返回true
     */
    private static boolean isBlank(String str) {
        return isEmpty(trimOrNull(str));
    }

    /**
     * 空字符串
     *
     * @param str 要处理的字符串
     * @return 如果为null, 则返回"", 其它情况返回字符串本身
     */
    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 通过字符串转换byte
     *
     * @param strHex 要转的HEX字符串
     * @return 转换后的byte
     */
    private static byte[] fromHex(String strHex) {
        byte[] a = strHex.getBytes();
        byte[] bytes = new byte[a.length / 2];
        final byte[] b = new byte[1];
        for (int n = 0; n < a.length; n += 2) {
            String item = new String(a, n, 2);
            b[0] = (byte) Integer.parseInt(item, 16);
            bytes[n / 2] = b[0];
        }
        return bytes;
    }

    /**
     * 判断输入的字符串不为空及长度非0
     *
     * @param str 输入的字符串
     * @return 非空返回true, 反则返回false, 如果只有空格字符则返回false
     */
    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 将字符串取反转成十六进制字符串
     *
     * @param strScure 要处理的字符串
     * @return 十六进制字符串
     */
    private static String invertToHex(String strScure) {
        byte[] source = strScure.getBytes();
        byte[] a = invertBytes(source);
        StringBuilder strHex = new StringBuilder(a.length << 1);

        for (byte b : a) {
            int nVal = b;
            while (nVal < 0) {
                nVal += 256;
            }
            if (nVal < 16) {
                strHex.append(StringDecoder.decode(new byte[]{-110}, 162));
            }
            strHex.append(Integer.toString(nVal, 16));
        }
        return strHex.toString();
    }
}
