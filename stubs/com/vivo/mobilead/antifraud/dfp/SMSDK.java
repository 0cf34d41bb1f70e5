// Stand-in for the native (JNI) part of the anti-fraud SDK. xx6 reads back an id record that
// CryptoUtil.encryptBytes wrote: the Base64 of the record's key followed by the id.
package com.vivo.mobilead.antifraud.dfp;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class SMSDK {

    private SMSDK() {
    }

    public static String xx6(String data, String key) {
        if (data == null) {
            return "";
        }
        String plain;
        try {
            plain = new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
        if (key != null && plain.startsWith(key)) {
            return plain.substring(key.length());
        }
        return plain;
    }
}
