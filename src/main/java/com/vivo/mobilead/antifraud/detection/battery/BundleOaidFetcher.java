/*
 * Calls a content provider method and reads a string from the returned Bundle, but only when the
 * Bundle's integer flag is exactly 0; otherwise it returns an empty string. The provider URI,
 * method name and Bundle keys come from StringDecoder and StringDecoder2 calls, and any exception
 * also yields the empty string.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class BundleOaidFetcher extends OaidFetcher {

    private final Context context;

    public BundleOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        Uri uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 131));

        try {
            Bundle bundle = null;
            // Above API 17 the call goes through an acquired ContentProviderClient, which is
            // closed on API 24 and later and released before that. Otherwise ContentResolver.call
            // is used directly.
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringDecoder.listener(new byte[]{}, 125), null, null);
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri, StringDecoder.listener(new byte[]{}, 166), null, null);
            }

            // A null Bundle and a missing key both map to -1, so only an explicit 0 leads to
            // reading the string.
            int isLimit = bundle != null ? bundle.getInt(StringDecoder.listener(new byte[]{}, 132), -1) : -1;
            if (isLimit == 0) {
                oaid = bundle.getString(StringDecoder2.timer(new byte[]{}, 176));
            }
        } catch (Exception ignored) {

        }

        return oaid;
    }
}
