/*
 * Hashes the bytes of a string with a MessageDigest whose algorithm name is decoded at run time,
 * and returns the digest as lowercase hexadecimal with two characters per byte.
 */
package com.vivo.mobilead.cache5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 摘要工具类
 *
 */
public class DigestUtil {

    /**
     * The string must not be null, and getBytes uses the platform default charset, so the same
     * text can hash differently on platforms with different default charsets.
     */
    public static final String hexDigest(String s) throws NoSuchAlgorithmException {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'
        };
        try {
            byte[] btInput = s.getBytes();
            byte[] ctemp = new byte[]{(byte) 80, (byte) 110, (byte) 112, (byte) 80, (byte) 10};
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder2.decode(ctemp, 115));
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to an int before the shift, and the mask keeps four
                // bits so the index stays within 0 to 15; for example, byte 0xA7 (-89) gives 10,
                // which maps to 'A', and then 7, which maps to '7'.
                int ch = byte0 >>> 4 & 0xf;
                str[k++] = hexDigits[ch];
                ch = byte0 & 0xf;
                str[k++] = hexDigits[ch];
            }
            // The table holds uppercase letters, so this lowercasing turns the example byte into
            // "a7".
            return (new String(str)).toLowerCase();
        } catch (Exception e) {
            // A NoSuchAlgorithmException reaches the caller unchanged if the decoded algorithm
            // name is not supported.
            throw e;
        }
    }
}
