/*
 * Builds an Intent that opens a formatted URI in one of several configured apps, gated by a
 * per-device channel config. The config is a JSON array read lazily from the settings store, or
 * from a built-in Base64 default when the store has none. The first entry whose manufacturer list
 * contains Build.MANUFACTURER, ignoring case, is kept in the static launchConfig. Both flag checks
 * load it on first use and test a caller flag against its flags field. buildLaunchIntent calls
 * isFlagEnabled before reading the config fields, then returns the first Intent that resolves to
 * an activity.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.constants.CharsetConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class LaunchHelper {

    private static final String LOG_TAG = StringDecoder2.decode(new byte[]{}, 59);

    /**
     * Null until a matching entry is found; if none matches it stays null, and every flag check
     * re-reads and re-parses the config.
     */
    private static volatile LaunchConfig launchConfig;

    /**
     * @return 默认的渠道配置
     */
    public static long getDefaultFlagMask() {
        // 15 sets bits 1, 2, 4 and 8, so all four low channel bits are enabled.
        return 15L;
    }

    private static Intent resolveSafeIntent(Context context, Intent intent) {
        // Only an intent the package manager can resolve to an activity with MATCH_DEFAULT_ONLY is
        // returned, so callers get null rather than an intent that cannot start.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return null;
        } else {
            return intent;
        }
    }

    /**
     * @param context     上下文
     * @param customUri   填入渠道URI格式中的内容
     * @param channelFlag 渠道标识
     * @return 调起系统渠道
     */
    public static Intent buildLaunchIntent(Context context, String customUri, long channelFlag) {
        Intent intent;
        // isFlagEnabled must run before the field reads below: it loads launchConfig and returns
        // true only when it is non-null.
        if (!TextUtils.isEmpty(customUri) && isFlagEnabled(channelFlag)) { // 如果渠道已启用
            String[] appPkgArray = launchConfig.packages;
            String appUriSchema = launchConfig.uriFormat;
            Logger.log(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 60), new Object[]{appPkgArray, appUriSchema});
            if (appPkgArray != null) {
                // Packages are tried in config order and the first one that resolves wins; entries
                // with an empty package or an empty URI format are skipped.
                for (String targetPackage : appPkgArray) {
                    if (!TextUtils.isEmpty(targetPackage) && !TextUtils.isEmpty(appUriSchema)) {
                        // customUri is inserted through String.format, so uriFormat must contain a
                        // specifier that accepts a string.
                        intent = new Intent(StringDecoder2.decode(new byte[]{}, 28), Uri.parse(String.format(appUriSchema, customUri)));
                        intent.setPackage(targetPackage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 过滤出目标包名所对应的，系统中安装的有效Intent
                        intent = resolveSafeIntent(context, intent);
                        if (intent != null) {
                            return intent;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 读取渠道配置的同时，读取渠道标识，与入参渠道标识做与，结果大于0则返回true
     *
     * @param flag 检查标识
     * @return 渠道标识检验结果
     */
    public static boolean isFlagEnabled(long flag) {
        if (flag > 0L) {
            // 尚未读取渠道配置时先读取
            if (launchConfig == null) {
                loadLaunchConfig();
            }
            // Any shared bit passes. For example, flag 4 against flags 12 gives 4 and returns
            // true, while flag 1 against 12 gives 0 and returns false. A zero or negative flag
            // returns false without loading the config.
            return launchConfig != null && ((flag & launchConfig.flags) > 0);
        }
        return false;
    }

    /**
     * 读取渠道配置，保存与当前设备厂商匹配的一项
     */
    private static void loadLaunchConfig() {
        String configStr = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{}, 145));

        if (TextUtils.isEmpty(configStr)) {
            // Built-in default, used only when the settings store returns an empty config.
            byte[] arr = Base64.decode(StringDecoder.decode(new byte[]{}, 82), Base64.DEFAULT);
            if (arr != null) {
                configStr = new String(arr, CharsetConstants.DEFAULT_CHARSET);
            }
        }

        JSONArray array;
        JSONObject obj;
        try {
            array = new JSONArray(configStr);
            for (int i = 0, size = array.length(); i < size; i++) {
                obj = array.optJSONObject(i);
                if (obj != null) {
                    LaunchConfig launchConfig = new LaunchConfig();
                    // optString yields an empty string for a missing key, so an entry without
                    // manufacturers can never be selected.
                    launchConfig.manufacturers = obj.optString(StringDecoder.decode(new byte[]{}, 227));

                    String packagesStr = obj.optString(StringDecoder.decode(new byte[]{}, 45));
                    if (packagesStr != null) {
                        launchConfig.packages = packagesStr.split(StringDecoder.decode(new byte[]{}, 34));
                    }
                    launchConfig.uriFormat = obj.optString(StringDecoder.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 193));
                    // A missing flags key gives 0, which makes every flag check false for that
                    // entry.
                    launchConfig.flags = obj.optLong(StringDecoder.decode(new byte[]{}, 73));
                    if (!TextUtils.isEmpty(launchConfig.manufacturers)) {
                        String[] manufacturers = launchConfig.manufacturers.split(StringDecoder2.decode(new byte[]{}, 170));
                        if (manufacturers.length > 0) {
                            for (String m : manufacturers) {
                                if (!TextUtils.isEmpty(m) && m.equalsIgnoreCase(Build.MANUFACTURER)) {
                                    // The entry is published only after all its fields are set, so
                                    // readers of the volatile field see a complete config.
                                    LaunchHelper.launchConfig = launchConfig;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and launchConfig keeps its previous value.
            Logger.log(LOG_TAG, e.getMessage());
        }
    }

    /**
     * One parsed config entry: manufacturers keeps the raw list text, packages the split package
     * names, uriFormat a format pattern taking the custom URI, and flags the channel bitmask.
     */
    public static class LaunchConfig {
        public String manufacturers;
        public String[] packages;
        public String uriFormat;
        public long flags;

        private LaunchConfig() {

        }
    }

    private static boolean isFlagMatched(long flag) {
        if (flag > 0L) {
            // 尚未读取渠道配置时先读取
            if (launchConfig == null) {
                loadLaunchConfig();
            }
            // Unlike isFlagEnabled, this needs an exact match. Flag 4 passes only when flags is
            // exactly 4, so flags 12 fails here even though isFlagEnabled(4) succeeds.
            return launchConfig != null && (launchConfig.flags == flag);
        }
        return false;
    }

    public static boolean isFlag4Matched() {
        return isFlagMatched((long) 4);
    }

    public static boolean isFlag8Matched() {
        return isFlagMatched((long) 8);
    }
}
