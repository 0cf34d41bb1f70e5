/*
 * Turns ApkInstallChecker's installed check into the INSTALLED or NOT_INSTALLED code, through one
 * shared instance.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/** The state of an ad's app on this device: {@link #INSTALLED} or {@link #NOT_INSTALLED}. */
public class ApkManager {
    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLED = 1;
    private static final ApkManager INSTANCE = new ApkManager();
    private Context context;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        context = GDTADManager.getInstance().getAppContext();
    }

    public int getApkStatus(String packageName) {
        // Uses the context cached by init, else asks GDTADManager on each call; a null context
        // makes the status NOT_INSTALLED.
        Context ctx = context != null ? context : GDTADManager.getInstance().getAppContext();
        return getApkStatus(ctx, packageName);
    }

    public int getApkStatus(Context context, String packageName) {
        return ApkInstallChecker.isInstalled(context, packageName) ? INSTALLED : NOT_INSTALLED;
    }
}
