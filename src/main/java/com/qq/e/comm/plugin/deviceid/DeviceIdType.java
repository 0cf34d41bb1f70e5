/*
 * Lists three device-id sources, each wrapping an IdFetcher that caches its first read: the IMEI
 * from TelephonyManager, the Android id from Settings, and AllIdFetcher. init and read both go
 * through the fetcher's cached getId, so init only warms the cache. The IMEI and Android id
 * fetchers return an empty string when GlobalSetting records a refusal.
 */
package com.qq.e.comm.plugin.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.deviceid.fetcher.AllIdFetcher;

/** The kinds of device id the plug-in reads, each behind the user's consent. */
public enum DeviceIdType {
    IMEI(new IdFetcher() {
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        protected String read(Context context) {
            // Only an explicit FALSE blocks the read; a null answer, meaning no consent was
            // recorded, still lets it go ahead.
            if (Boolean.FALSE.equals(GlobalSetting.getAgreeReadDeviceId())) {
                return "";
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can throw SecurityException without the phone-state permission; that
                // and any other runtime error yield an empty string.
                return tm == null ? "" : tm.getDeviceId();
            } catch (RuntimeException e) {
                return "";
            }
        }
    }),
    AAID(new IdFetcher() {
        @SuppressLint("HardwareIds")
        @Override
        protected String read(Context context) {
            if (Boolean.FALSE.equals(GlobalSetting.getAgreeReadAndroidId())) {
                return "";
            }
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }),
    ALLID(new AllIdFetcher());

    private final IdFetcher fetcher;

    DeviceIdType(IdFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public IdFetcher getFetcher() {
        return fetcher;
    }

    public void init(Context context) {
        fetcher.getId(context);
    }

    public String read(Context context) {
        return fetcher.getId(context);
    }
}
