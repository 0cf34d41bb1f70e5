/*
 * Classifies ads by numeric type fields and decides whether app-download ads should be dropped,
 * based on whether their package is installed and on the ad's action value. It also parses an ad
 * array out of a load response with error codes, and moves start times onto the elapsed-realtime
 * clock. filterAds walks an ad array and either keeps each ad or drops it, recording dropped ads
 * in a FilteredAdCollector and through event reports; an optional boolean array receives per-index
 * drop flags. getInstallAction applies the same installed/action rule to one ad and returns it as
 * a code. hasPermission caches its answer in a static field that checkPackageVisibility reads
 * through it.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.adcore.FilteredAdCollector;
import com.qq.e.comm.plugin.adcore.JumpResult;
import com.qq.e.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.monitor.LoadErrorReporter;
import com.qq.e.comm.plugin.monitor.LoadInfoFormatter;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdTypeUtil {
    /**
     * Null means not yet computed; volatile so the double-checked locking in hasPermission
     * publishes the computed Boolean to other threads.
     */
    private static volatile Boolean permissionCache = null;

    /**
     * True only for app-download ads whose package status from ApkManager is 1; every other ad
     * gives false. baseAdInfo must not be null, and a download ad must carry app info.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo baseAdInfo) {
        if (baseAdInfo.isAppDownloadAd()) {
            String packageName = baseAdInfo.getAppInfo().getPackageName();
            if (ApkManager.getInstance().getApkStatus(context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a value on the elapsedRealtime base. Example: a wall-clock start 10000 ms ago
     * gives (start - now) + elapsed = elapsed - 10000. A missing start time, or one in the future,
     * falls back to the current elapsed time.
     */
    public static long getAdjustedStartTime(BaseAdInfo baseAdInfo) {
        if (baseAdInfo != null) {
            long startTime = baseAdInfo.getStartTime();
            if (baseAdInfo.hasStartTime() && startTime <= System.currentTimeMillis()) {
                // Values of five years or more are wall-clock times; convert them to the elapsed-realtime base
                if (startTime >= 157680000000L) {
                    return (startTime - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
                }
                // Small values are taken as already on the elapsed base, but only if they are not
                // later than the current elapsed time.
                if (startTime <= SystemClock.elapsedRealtime()) {
                    return startTime;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns 0 when the ad needs no special handling, 2 when the package is installed and the
     * action is 1, and 1 when it is not installed and the action is 2. The package is chosen in
     * priority order: the download ad's own package, then a fixed name for type 25, then the
     * package from the extra object for type 1000.
     */
    public static int getInstallAction(Context context, JSONObject adJson) {
        boolean isDownloadAd = AppInfoParser.isDownloadAd(adJson);
        boolean isDownloadType = isDownloadType(adJson);
        boolean isCustomType = isCustomType(adJson);
        JSONObject extraJson = adJson.optJSONObject(StringDecoder2.decode(new byte[0], 114));
        String packageName = null;
        String extraPackageName = extraJson != null ? extraJson.optString(StringDecoder2.decode(new byte[0], 120)) : null;
        // A type-1000 ad counts only when its extra object names a non-empty package; without one
        // there is nothing to check for installation.
        boolean hasExtraPackage = isCustomType && !TextUtils.isEmpty(extraPackageName);
        if (!isDownloadAd && !isDownloadType && !hasExtraPackage) {
            return 0;
        }
        if (isDownloadAd) {
            packageName = AppInfoParser.getPackageName(adJson);
        } else if (isDownloadType) {
            packageName = StringDecoder2.decode(new byte[0], 147);
        } else if (hasExtraPackage) {
            packageName = extraPackageName;
        }
        boolean installed = ApkInstallChecker.isInstalled(context, packageName);
        int action = adJson.optInt(StringDecoder.decode(new byte[0], 71));
        if (installed && action == 1) {
            return 2;
        }
        // Trace: installed with action 2 gives 0; not installed with action 1 gives 0; not
        // installed with action 2 gives 1.
        return (installed || action != 2) ? 0 : 1;
    }

    /**
     * Returns the ad array (null on failure) paired with an (error code, step code) pair. Step
     * codes 2001 to 2005 say which check failed, and 2000/2000 means success. Every failure is
     * also passed to LoadErrorReporter before returning.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject response, String key, ReportContext reportContext, boolean flag) {
        int errorCode = 5004;
        int code = response.optInt(StringDecoder2.decode(new byte[0], 113));
        // A non-zero top-level code is reported as is, but the returned error code stays 5004.
        if (code != 0) {
            LoadErrorReporter.report(reportContext, code, flag);
            return new Pair<>(null, new Pair(Integer.valueOf(errorCode), 2001));
        }
        JSONObject container = response.optJSONObject(StringDecoder.decode(new byte[0], 128));
        if (container == null) {
            LoadErrorReporter.report(reportContext, 5004, flag);
            return new Pair<>(null, new Pair(Integer.valueOf(errorCode), 2002));
        }
        JSONObject entry = container.optJSONObject(key);
        if (entry != null) {
            // A non-zero code inside the entry is returned as the error code itself, with step
            // 2004.
            int entryCode = entry.optInt(StringDecoder2.decode(new byte[0], 212));
            if (entryCode != 0) {
                LoadErrorReporter.report(reportContext, entryCode, flag);
                return new Pair<>(null, new Pair(Integer.valueOf(entryCode), 2004));
            }
            JSONArray adArray = entry.optJSONArray(StringDecoder.decode(new byte[0], 13));
            // An empty array counts as a failure, the same as a missing one.
            if (adArray == null || adArray.length() <= 0) {
                LoadErrorReporter.report(reportContext, 5025, flag);
                return new Pair<>(null, new Pair(5004, 2005));
            }
            return new Pair<>(adArray, new Pair(2000, 2000));
        }
        LoadErrorReporter.report(reportContext, 5004, flag);
        return new Pair<>(null, new Pair(5004, 2003));
    }

    private static boolean isTypeThree(int type) {
        return type == 3;
    }

    private static boolean isTypeFortySix(int type) {
        return type == 46;
    }

    /**
     * True when the creative type is 46 or the product type is 3; null gives false.
     */
    public static boolean isAppAd(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && (isSpecialAdType(baseAdInfo) || isSpecialAd(baseAdInfo));
    }

    /**
     * Null JSON gives false; otherwise the type field must equal 25 exactly.
     */
    public static boolean isDownloadType(JSONObject adJson) {
        return adJson != null && adJson.optInt(StringDecoder2.decode(new byte[0], 237)) == 25;
    }

    /**
     * Null JSON gives false; otherwise the type field must equal 1000 exactly.
     */
    public static boolean isCustomType(JSONObject adJson) {
        return adJson != null && adJson.optInt(StringDecoder2.decode(new byte[0], 66)) == 1000;
    }

    /**
     * Raises event 1130005 on each call that meets the conditions; nothing guards against repeated
     * reports.
     */
    public static void checkPackageVisibility(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // Only reported on Android 11+ when the app also targets Android 11+
            if (Build.VERSION.SDK_INT < 30 || targetSdkVersion < 30 || hasPermission(context)) {
                return;
            }
            Logger.debug(StringDecoder.decode(new byte[0], 128), new Object[0]);
            EventDispatcher.report(1130005, null);
        }
    }

    /**
     * Double-checked locking. The cache is set to FALSE before the lookup, so a
     * NameNotFoundException or a null permission list leaves false cached for the rest of the
     * process. The context passed to the first call decides the answer seen by all later calls.
     */
    public static boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        // The result is computed once and cached for the process
        if (permissionCache == null) {
            synchronized (AdTypeUtil.class) {
                if (permissionCache == null) {
                    String packageName = context.getPackageName();
                    permissionCache = Boolean.FALSE;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        if (packageInfo.requestedPermissions != null) {
                            // A linear scan that stops at the first exact string match.
                            for (String permission : packageInfo.requestedPermissions) {
                                if (StringDecoder2.decode(new byte[0], 215).equals(permission)) {
                                    permissionCache = Boolean.TRUE;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
            }
        }
        return permissionCache.booleanValue();
    }

    /**
     * Does nothing unless the ad JSON has a non-empty value for the checked key and the SM setting
     * is exactly 1; only then is a value from the ad stored in shared preferences.
     */
    public static void reportSettingEvent(JSONObject adJson, Context context) throws JSONException {
        if (adJson == null || TextUtils.isEmpty(adJson.optString(StringDecoder.decode(new byte[0], 243))) || context == null) {
            return;
        }
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 95), 0) == 1) {
            SharedPrefsHelper.putString(StringDecoder2.decode(new byte[0], 226), adJson.optString(StringDecoder.decode(new byte[0], 82)));
        }
    }

    /**
     * Returns null when the context is null or the SM setting is not 1; otherwise the stored
     * string, or an empty string if none was saved.
     */
    public static String getConfigValue(Context context) {
        if (context == null || GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 139), 0) != 1) {
            return null;
        }
        return SharedPrefsHelper.getString(StringDecoder2.decode(new byte[0], 166), "");
    }

    /**
     * Same filtering, without per-index drop flags.
     */
    public static List<JSONObject> filterAds(JSONArray adArray, JumpResult jumpResult, String source) {
        return filterAds(adArray, jumpResult, source, null);
    }

    /**
     * jumpResult must not be null whenever adArray is non-null, because its ad type is read after
     * the loop. The returned list keeps input order. When filtered is given, each index is set to
     * true if that ad was dropped.
     */
    public static List<JSONObject> filterAds(JSONArray adArray, JumpResult jumpResult, String source, boolean[] filtered) {
        String packageName;
        int action;
        boolean filteredOut;
        String installState;
        ArrayList result = new ArrayList();
        JSONArray reportArray = new JSONArray();
        if (adArray != null) {
            // A flags array of the wrong length stops filtering at once and returns an empty list,
            // with no collector flush and no summary report.
            if (filtered != null && adArray.length() != filtered.length) {
                Logger.debug(StringDecoder2.decode(new byte[0], 125));
                return result;
            }
            Logger.debug(StringDecoder2.decode(new byte[0], 143) + adArray.length(), new Object[0]);
            FilteredAdCollector collector = new FilteredAdCollector();
            Context appContext = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adJson = adArray.optJSONObject(i);
                boolean isDownloadAd = AppInfoParser.isDownloadAd(adJson);
                boolean isDownloadType = isDownloadType(adJson);
                boolean isCustomType = isCustomType(adJson);
                // Ads of other types are kept without checking installation.
                if (isDownloadAd || isDownloadType || isCustomType) {
                    if (isDownloadAd) {
                        packageName = AppInfoParser.getPackageName(adJson);
                    } else if (isDownloadType) {
                        packageName = StringDecoder.decode(new byte[0], 61);
                    } else if (isCustomType) {
                        JSONObject extraJson = adJson.optJSONObject(StringDecoder2.decode(new byte[0], 192));
                        packageName = extraJson != null ? extraJson.optString(StringDecoder2.decode(new byte[0], 194)) : null;
                        // A type-1000 ad with no package name is kept, since installation cannot
                        // be checked.
                        if (TextUtils.isEmpty(packageName)) {
                            result.add(adJson);
                            if (filtered != null) {
                                filtered[i] = false;
                            }
                            continue;
                        }
                    } else {
                        packageName = null;
                    }
                    boolean installed = ApkInstallChecker.isInstalled(appContext, packageName);
                    action = adJson.optInt(StringDecoder.decode(new byte[0], 212));
                    try {
                        // Decision table: installed with action 1 is dropped with reason 2; not
                        // installed with action 2 is dropped with reason 1; every other mix is
                        // kept.
                        if (!installed || action != 1) {
                            if (installed || action != 2) {
                                result.add(adJson);
                                filteredOut = false;
                            } else {
                                collector.add(adJson.optString(StringDecoder2.decode(new byte[0], 187)), 1);
                                filteredOut = true;
                            }
                        } else {
                            collector.add(adJson.optString(StringDecoder.decode(new byte[0], 253)), 2);
                            filteredOut = true;
                        }
                    } catch (Exception e) {
                        Logger.debug(StringDecoder.decode(new byte[0], 127) + e.getMessage(), new Object[0]);
                        continue;
                    }
                    if (filtered != null) {
                        filtered[i] = filteredOut;
                    }
                    // Each dropped ad triggers an install-time report, and its report params are
                    // appended to reportArray for the summary below. Event 100202 carries the
                    // action, and event 100212, sent only when an ad type is set, carries the ad
                    // type code.
                    if (filteredOut) {
                        try {
                            AppInstallReporter.reportAppInstallTime(appContext, packageName, jumpResult, source);
                            ReportParams reportParams = new ReportParams();
                            reportParams.put(StringDecoder2.decode(new byte[0], 106), packageName);
                            reportParams.put(StringDecoder.decode(new byte[0], 143), System.currentTimeMillis() + "");
                            if (installed) {
                                installState = StringDecoder.decode(new byte[0], 184);
                            } else {
                                installState = StringDecoder2.decode(new byte[0], 253);
                            }
                            reportParams.put(StringDecoder2.decode(new byte[0], 206), installState);
                            reportParams.put(StringDecoder.decode(new byte[0], 191), source);
                            reportParams.put(StringDecoder2.decode(new byte[0], 69), LoadInfoFormatter.format(jumpResult));
                            reportArray.put(reportParams);
                            ReportContext reportContext = new ReportContext();
                            reportContext.setPosId(jumpResult.getPosId());
                            reportContext.setAdType(jumpResult.getAdType());
                            reportContext.setAdId(adJson.optString(StringDecoder2.decode(new byte[0], 109)));
                            reportContext.setAdJson(adJson);
                            EventDispatcher.report(100202, reportContext, action, reportParams);
                            if (jumpResult.getAdType() != null) {
                                EventDispatcher.report(100212, reportContext, jumpResult.getAdType().getCode(), reportParams);
                            }
                        } catch (Exception e) {
                            Logger.debug(StringDecoder.decode(new byte[0], 127) + e.getMessage(), new Object[0]);
                        }
                    }
                } else {
                    result.add(adJson);
                    if (filtered != null) {
                        filtered[i] = false;
                    }
                }
            }
            int size = result.size();
            // For splash, ads after the first that lack the checked field are recorded with reason
            // 3 but stay in the result.
            if (jumpResult.getAdType() == AdType.SPLASH && size > 1) {
                for (int j = 1; j < size; j++) {
                    JSONObject adJson = (JSONObject) result.get(j);
                    if (TextUtils.isEmpty(adJson.optString(StringDecoder2.decode(new byte[0], 27)))) {
                        collector.add(adJson.optString(StringDecoder2.decode(new byte[0], 168)), 3);
                    }
                }
            }
            // The collector is flushed once per call, after all ads have been recorded.
            collector.flush();
        }
        // Sent only when the input had ads and every one was dropped. It goes out immediately and
        // carries the params of each dropped ad.
        if (adArray != null && adArray.length() > 0 && result.size() == 0 && jumpResult.getAdType() != null) {
            ReportParams summaryParams = new ReportParams();
            summaryParams.put(StringDecoder2.decode(new byte[0], 55), reportArray);
            EventDispatcher.reportImmediately(100222, new ReportContext().setPosId(jumpResult.getPosId()), jumpResult.getAdType().getCode(), summaryParams);
        }
        Logger.debug(StringDecoder.decode(new byte[0], 221) + result.size(), new Object[0]);
        return result;
    }

    /**
     * Checks the JSON creative type for 46; null JSON gives false.
     */
    @Deprecated
    public static boolean isSpecialJson(JSONObject adJson) {
        return adJson != null && isTypeFortySix(adJson.optInt(StringDecoder.decode(new byte[0], 129)));
    }

    @Deprecated
    public static boolean isAnyAppJson(JSONObject adJson) {
        // True when the JSON matches either type 46 or type 3.
        return isSpecialJson(adJson) || isTypeThreeJson(adJson);
    }

    public static boolean isSpecialAdType(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && isTypeFortySix(baseAdInfo.getCreativeType());
    }

    /**
     * Checks the JSON product type for 3; null JSON gives false.
     */
    @Deprecated
    public static boolean isTypeThreeJson(JSONObject adJson) {
        return adJson != null && isTypeThree(adJson.optInt(StringDecoder2.decode(new byte[0], 220)));
    }

    /**
     * True only when the product type is 3; null gives false.
     */
    public static boolean isSpecialAd(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && isTypeThree(baseAdInfo.getProductType());
    }
}
