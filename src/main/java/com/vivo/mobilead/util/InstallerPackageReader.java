/*
 * A process-wide instance holds the application context and asks the package manager which package
 * installed the host app. An empty string stands for no recorded installer, a missing context, or
 * any failure.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** The store that installed the host app, sent with SDK reports. */
public class InstallerPackageReader {
    private static volatile InstallerPackageReader instance;
    private final Context context;

    private InstallerPackageReader(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static InstallerPackageReader getInstance(Context context) {
        // An instance built with a null context is replaced on the next call, so an early call
        // without a context does not stick.
        if (instance == null || instance.context == null) {
            synchronized (InstallerPackageReader.class) {
                if (instance == null || instance.context == null) {
                    instance = new InstallerPackageReader(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public String getInstallerPackage() {
        if (context == null) {
            return "";
        }
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // Apps installed without a recorded installer give null here, returned as an empty
            // string.
            return TextUtils.isEmpty(installer) ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
