package com.vivo.unionsdk.utils;

import android.content.Context;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getSdkVersion(Context context) {
        return ChannelUtils.SDK_VERSION;
    }

    /** The SDK runs inside a game, as a channel SDK. */
    public static String getSdkType() {
        return "union";
    }
}
