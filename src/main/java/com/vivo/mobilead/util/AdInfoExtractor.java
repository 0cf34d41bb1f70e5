package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** The store that installed the host app, sent with SDK reports. */
public class AdInfoExtractor {
    private static volatile AdInfoExtractor instance;
    private final Context context;

    private AdInfoExtractor(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static AdInfoExtractor getInstance(Context context) {
        if (instance == null || instance.context == null) {
            synchronized (AdInfoExtractor.class) {
                if (instance == null || instance.context == null) {
                    instance = new AdInfoExtractor(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public String extract() {
        if (context == null) {
            return "";
        }
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return TextUtils.isEmpty(installer) ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
