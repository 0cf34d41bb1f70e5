/*
 * Builds random and time-based ID strings on top of a message digest. digest and randomDigest pass
 * the bytes of a string, or of a random UUID's text, to digestHex, which hashes them and writes
 * each byte as hex. randomShortId cuts that result to 16 characters. timestampId joins the current
 * time in milliseconds, a separator and the output of randomUuid. No state is kept between calls.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class IdUtils {
    /**
     * 摘要并转为十六进制串
     *
     * @param bytes
     * @return
     */
    public static String digestHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        try {
            // If any step throws, such as an unsupported algorithm name, the stack trace is
            // printed and the method returns whatever was appended so far, which may be empty.
            MessageDigest messageDigest = MessageDigest.getInstance(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 63));
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff maps negative bytes to 0–255, so -1 gives "ff" rather than the
                // sign-extended "ffffffff".
                String s = Integer.toHexString(digest[i] & 0xff);
                // Values below 16 give a single digit (10 gives "a"), so a prefix is added to
                // them.
                if (s.length() < 2) {
                    s = u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 124) + s;
                }
                sb.append(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String randomDigest() {
        return digest(UUID.randomUUID().toString());
    }

    /**
     * 随机生成16位摘要串
     *
     * @return shortId
     */
    public static String randomShortId() {
        String digest = randomDigest();
        // An empty or short result from a failed digest is returned as it is, so substring cannot
        // throw.
        if (!TextUtils.isEmpty(digest) && digest.length() >= 16) {
            digest = digest.substring(0, 16);
        }
        return digest;
    }

    public static String randomUuid() {
        // replaceAll treats the helper's string as a regular expression and removes every match.
        return UUID.randomUUID().toString().replaceAll(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 153), "");
    }

    public static String digest(String str) {
        // getBytes uses the platform default charset, and a null str throws NullPointerException.
        return digestHex(str.getBytes());
    }


    /**
     * 生成随机的唯一ID
     *
     * @return 当前时间戳与随机串拼接而成的唯一ID
     */
    public static String timestampId() {
        StringBuilder sb = new StringBuilder();
        // The timestamp comes first, so the random part is what keeps apart IDs created in the
        // same millisecond.
        sb.append(System.currentTimeMillis());
        sb.append(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{66}, 29));
        sb.append(randomUuid());
        return sb.toString();
    }

}
