/*
 * Writes a version tag to shared preferences, or removes an entry there, depending on whether a
 * caller's key falls inside a sample percentage read from settings. The tag joins the SDK version
 * and the plugin version; it and the threshold are computed once, when the class loads. A lazily
 * created singleton exposes saveIfSampled, which picks the save or clear path. Both writes use
 * apply, so they are written asynchronously.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class VersionCacheManager {
    private static final String versionTag = (SDKStatus.getSDKVersion() + StringDecoder.decode(new byte[0], 225) + GDTADManager.getInstance().getPM().getPluginVersion());
    private static volatile VersionCacheManager instance = null;
    /**
     * With the default of 0 no key is sampled, because a bucket in 0 to 99 is never below 0.
     */
    private static int sampleThreshold = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[0], 100), 0);

    private VersionCacheManager() {
    }

    private void clearVersionPref() {
        SharedPreferences.Editor edit = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringDecoder2.decode(new byte[0], 66), 0).edit();
        edit.remove(StringDecoder2.decode(new byte[0], 120));
        edit.apply();
    }

    public static VersionCacheManager getInstance() {
        if (instance == null) {
            synchronized (VersionCacheManager.class) {
                if (instance == null) {
                    instance = new VersionCacheManager();
                }
            }
        }
        return instance;
    }

    private void saveVersionPref() {
        SharedPreferences.Editor edit = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringDecoder2.decode(new byte[0], 162), 0).edit();
        edit.putString(StringDecoder2.decode(new byte[0], 60), versionTag);
        edit.apply();
    }

    // keys whose hash falls below the configured percentage get the version tag stored
    public void saveIfSampled(String sampleKey) {
        try {
            // Example: a hashCode of 1234 gives bucket 34, which is saved when the threshold is 50
            // and cleared when it is 30. Math.abs turns the negative remainders of negative hashes
            // into buckets in 0 to 99.
            if (TextUtils.isEmpty(sampleKey) || Math.abs(sampleKey.hashCode() % 100) >= sampleThreshold) {
                clearVersionPref();
            } else {
                saveVersionPref();
            }
        } catch (Exception e) {
            Logger.logFormat(StringDecoder.decode(new byte[0], 190) + e.getMessage(), new Object[0]);
        }
    }
}
