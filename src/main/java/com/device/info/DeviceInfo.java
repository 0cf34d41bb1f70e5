/*
 * Gathers device identifiers and device state from Android APIs and this app's private
 * preferences; most getters return an empty string or -1 instead of throwing when a value can't be
 * read. The Context comes from init or, failing that, from ContextProvider; while neither has one,
 * the context-dependent getters return their empty value. OAID and VAID are only read back from
 * preferences after setOaid or setVaid stored them, and a random UUID is generated once and
 * persisted as the fallback id. Hex encode and decode helpers round it out and format the digests.
 */
package com.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

import app.analytics.core.core.common.ContextProvider;

/** The game's device-id and device-state provider, shared by the analytics and ad glue. */
public class DeviceInfo {
    /**
     * Name of the SharedPreferences file that holds the oaid, vaid and uuid entries.
     */
    private static final String PREFS = "device_info";
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so a passed Activity is not held by
        // this static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static Context context() {
        // Falls back to ContextProvider when init was never called; the result can still be null,
        // and each caller checks for that.
        return context != null ? context : ContextProvider.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        Context ctx = context();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String stored(String key) {
        SharedPreferences prefs = prefs();
        // Without a context there are no preferences, so the stored value reads as an empty
        // string.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public static void setOaid(String oaid) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString("oaid", oaid).apply();
    }

    public static void setVaid(String vaid) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString("vaid", vaid).apply();
    }

    /** The Android id. */
    @SuppressLint("HardwareIds")
    public static String getPrimaryValue() {
        Context ctx = context();
        if (ctx == null) return "";
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null here; it is turned into an empty string.
        return id == null ? "" : id;
    }

    /** The OAID, once one was stored. */
    public static String getOptionalValue() {
        return stored("oaid");
    }

    /** The VAID, once one was stored. */
    public static String getExtraValue() {
        return stored("vaid");
    }

    /** The device model. */
    public static String getSecondaryValue() {
        return Build.MODEL;
    }

    /** The channel the app was built for (the manifest's channel meta-data). */
    public static String getChannel() {
        Context ctx = context();
        if (ctx == null) return "";
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Read as an Object because a numeric channel value in the manifest arrives in the
            // Bundle as a number, not a String.
            Object value = meta == null ? null : meta.get("channel");
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The brand and model, sent with events. */
    public static String getEventValue() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** A random id made once per install and kept. */
    public static String getStoredId() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return "";
        String id = prefs.getString("uuid", "");
        // The first call, or the first after app data is cleared, generates and saves a UUID;
        // later calls return that same value.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String getPreferenceId() {
        return getStoredId();
    }

    public static String getCachedDeviceId() {
        return getStoredId();
    }

    public static String getOrFetchDeviceId() {
        String oaid = getOptionalValue();
        // Prefers a stored OAID; with none stored, falls back to the per-install UUID, creating it
        // if needed.
        return oaid.isEmpty() ? getStoredId() : oaid;
    }

    public static String getStoredString3() {
        return getExtraValue();
    }

    public static String getLabelValue() {
        return Build.FINGERPRINT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber() {
        try {
            // Build.getSerial needs API 26 and a phone-state permission; any failure, whether a
            // missing method or a SecurityException, falls back to the deprecated Build.SERIAL
            // field.
            return Build.getSerial();
        } catch (Throwable e) {
            return Build.SERIAL;
        }
    }

    /** The wall-clock time of the last boot, in ms. */
    public static long getBootTimeOffset() {
        // Current wall-clock time minus the ms since boot; e.g. now at 1,000,000 ms with 400,000
        // ms since boot gives 600,000. The result moves if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getSystemProperty(String name) {
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection; any
            // failure, including a blocked call, yields an empty string.
            Class<?> type = Class.forName("android.os.SystemProperties");
            Object value = type.getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** "64" or "32": the process's bitness. */
    public static String getBitId() {
        return Process.is64Bit() ? "64" : "32";
    }

    /** SHA-1 hex of the app's first signing certificate. */
    @SuppressWarnings("deprecation")
    public static String getAppSignature() {
        Context ctx = context();
        if (ctx == null) return "";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            // Hashes only the first certificate's encoded bytes; any failure, including a missing
            // SHA-1 provider, returns an empty string.
            return toHex(MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 hex of the Android id. */
    public static String getHashedId() {
        String id = getPrimaryValue();
        // An empty Android id returns an empty string instead of a digest of empty input.
        if (id.isEmpty()) return "";
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiSsid() {
        Context ctx = context();
        if (ctx == null) return "";
        try {
            WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The system wraps a valid SSID in double quotes, and they are stripped here, e.g. a
            // quoted Home becomes Home.
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The music stream's volume. */
    public static int getMediaVolume() {
        Context ctx = context();
        AudioManager audio = ctx == null ? null : (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // -1 marks no context or no audio service; any real volume is 0 or more.
        return audio == null ? -1 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static Intent battery() {
        Context ctx = context();
        // Passing a null receiver returns the sticky battery broadcast without registering
        // anything, so nothing needs unregistering.
        return ctx == null ? null : ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The plug type: 0 on battery, else BatteryManager's BATTERY_PLUGGED_* value. */
    public static int getChargingType() {
        Intent intent = battery();
        // -1 means the battery broadcast could not be read, which keeps it apart from 0, meaning
        // running on battery.
        return intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** The battery level in percent. */
    public static int getBatteryLevel() {
        Intent intent = battery();
        if (intent == null) return -1;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to percent with integer division, e.g. level 45 on scale 50 gives
        // 90; a missing level or a non-positive scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static String toHex(byte[] value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder(value.length * 2);
        for (byte b : value) {
            // Each byte becomes two lowercase hex digits, high nibble first; masking with 0xf
            // after the shift drops sign extension, so the byte 0xA5 gives a5.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String value) {
        if (value == null) return new byte[0];
        // Reads length/2 pairs, so an odd trailing character is ignored, and a non-hex pair throws
        // NumberFormatException; e.g. 0aff gives the bytes 10 and -1.
        int n = value.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
