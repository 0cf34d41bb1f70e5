/*
 * Produces a text fingerprint of the running app's signing certificates. getSignatureHash fetches
 * the app's own package info with its signatures and digests each signature's bytes with a
 * MessageDigest algorithm named by a helper string. Each digest becomes uppercase hex through
 * bytesToHex, and the results are joined with a separator string.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class SignatureUtil {

  /**
   * An uppercase lookup table indexed by a 4-bit value from 0 to 15.
   */
  private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  public static String getSignatureHash(Context context) {
    String signatureHash = null;
    try {
      PackageInfo packInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] signatures = packInfo.signatures;
      int signCount = signatures.length;
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < signCount; i++) {
        Signature signature = signatures[i];
        try {
          // A digest instance is created per signature. If the algorithm is unavailable, that
          // signature is logged and adds no hex, and the loop goes on.
          MessageDigest messageDigest = MessageDigest.getInstance(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 205));
          byte[] publicKeyHash = messageDigest.digest(signature.toByteArray());
          builder.append(bytesToHex(publicKeyHash));
          // The separator goes only between entries, so n signatures give n digests and n-1
          // separators; an empty signatures array gives an empty string, not null.
          if (i != signCount - 1) {
            builder.append(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 207));
          }
        } catch (NoSuchAlgorithmException e) {
          Logger.log(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 130) + e.getMessage());
        }
      }
      signatureHash = builder.toString();
    } catch (Exception e) {
      Logger.log(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 163) + e.getMessage());
    }
    return signatureHash;
  }

  private static String bytesToHex(byte[] bytes) {
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      // Masking maps the signed byte into 0 to 255; without it, -85 would stay negative and the
      // shift below would index far outside the table.
      int v = bytes[j] & 0xFF;
      // Example: byte 0xAB is -85 and v becomes 171; 171>>>4 = 10 gives 'A' and 171 & 0x0F = 11
      // gives 'B'. Each byte yields two characters, so the output is twice the input length.
      hexChars[j * 2] = HEX_DIGITS[v >>> 4];
      hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
    }
    return new String(hexChars);
  }
}
