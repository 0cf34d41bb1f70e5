/*
 * Runs a fixed sequence of startup checks on the host app's manifest through one shared, lazily
 * created instance: required permissions, then a required activity, then an integer meta-data
 * value. Each failing check throws IllegalStateException, which skips the checks after it.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import guard.strings.strings.codec.codec.AuxStringDecoder;
import guard.strings.strings.codec.codec.StringDecoder;

public class SdkEnvironmentChecker {
    /**
     * Volatile so that a thread passing the unsynchronized null test in getInstance sees a fully
     * constructed object.
     */
    private static volatile SdkEnvironmentChecker instance = null;

    private SdkEnvironmentChecker() {
    }

    public static SdkEnvironmentChecker getInstance() {
        if (instance == null) {
            synchronized(SdkEnvironmentChecker.class) {
                // Tested again under the lock because another thread may have created the instance
                // between the first test and taking the lock.
                if (instance == null) {
                    instance = new SdkEnvironmentChecker();
                }
            }
        }

        return instance;
    }

    private void readMetaDataVersion(Context context) {
        int version = -1;
        boolean failed = false;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields the default 0, which then fails the comparison below; a null
            // metaData bundle throws here instead and counts as a read failure.
            version = applicationInfo.metaData.getInt(AuxStringDecoder.decode(new byte[]{}, 113), 0);
            String tag = StringDecoder.decode(new byte[]{}, 220);
            LogUtil.logInfo(tag, AuxStringDecoder.decode(new byte[]{}, 4) + version);
        } catch (Exception e) {
            failed = true;
            LogUtil.logInfo(AuxStringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 199));
        }

        // A value that was read but does not match the expected one is fatal
        if (!failed && version != 5987) {
            LogUtil.logInfo(AuxStringDecoder.decode(new byte[]{}, 58), AuxStringDecoder.decode(new byte[]{}, 14));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 34));
        }
    }

    public void checkManifestPermissions(Context context) {
        ManifestCheckUtils.verifyRequiredPermissions(context);
    }

    public void checkAll(Context context) {
        this.checkManifestPermissions(context);
        this.isActivityDeclared(context);
        this.readMetaDataVersion(context);
    }

    public boolean isActivityDeclared(Context context) {
        String activityName = StringDecoder.decode(new byte[]{}, 212);
        return ManifestCheckUtils.checkActivityExists(context, activityName);
    }
}
