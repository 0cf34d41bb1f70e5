/*
 * Static helpers for an ad SDK that share no state except a view-id counter and a refresh
 * timestamp. Some read the runtime: current process name, screen orientation, app version code and
 * a device identifier. Others release wrapped ad objects held in SparseArrays keyed by view id,
 * mint view ids, run a once-per-day check, Base64-encode a wrapped message, or rebuild an ad
 * item's node list. Most methods return a default ("" or 0, portrait, false) instead of throwing.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import com.vivo.ad.model.AdBrief;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNode;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdSdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdCommonUtils {

    /**
     * Starts at 1 and is advanced only by nextSequenceId, so the fallback id sequence never yields
     * 0.
     */
    private final static AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * Returns "" on a null context, a null process list, no pid match, or any exception.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            int currentPid = android.os.Process.myPid();
            // The service name comes from a decoded string. The result is cast to ActivityManager,
            // so a different service would throw and end in the empty return.
            ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 13));
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            if (null == processInfos) {
                return "";
            }
            //找到当前进程名称
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == currentPid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Every entry whose key differs from viewId is released and loses its listener; a null viewId
     * releases all entries.
     */
    public static <T extends com.vivo.mobilead.unified.base.BaseAdWrapper> void releaseAdObjects(Integer viewId, SparseArray<T> adObjectArray) {
        if (adObjectArray == null || adObjectArray.size() == 0) {
            return;
        }
        for (int i = 0; i < adObjectArray.size(); i++) {
            if (viewId == null || adObjectArray.keyAt(i) != viewId) {
                com.vivo.mobilead.unified.base.BaseAdWrapper adObject = adObjectArray.valueAt(i);
                if (adObject != null) {
                    adObject.release();
                    adObject.setAdListener(null);
                }
            }
        }
        // The array is emptied fully, so the entry matching viewId is also dropped, just without
        // release().
        adObjectArray.clear();
    }

    /**
     * Below API 17 ids come from the local counter, otherwise from View.generateViewId.
     */
    public static int nextViewId() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? nextSequenceId() : View.generateViewId();
    }

    public static int getScreenOrientation() {
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        try {
            Context context = AdSdkManager.getInstance().getContext();
            if (context == null) {
                return orientation;
            }

            // Any value other than landscape, including undefined, is reported as portrait.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }

        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 61), e.getMessage(), e);
        }
        return orientation;
    }

    /**
     * Zero means "not yet set"; hasDayElapsed fills it on first use.
     */
    private static long lastRefreshTime = 0L;

    public static boolean hasDayElapsed() {
        // The first call stamps the current time, so it returns false. A later call returns true
        // once at least 24 hours have passed, then restarts the window.
        if (lastRefreshTime == 0L) {
            lastRefreshTime = System.currentTimeMillis();
        }
        int elapsedDays = daysSince(lastRefreshTime);
        boolean dayHasElapsed = elapsedDays >= 1L;
        if (dayHasElapsed) {
            lastRefreshTime = System.currentTimeMillis();
        }
        return dayHasElapsed;
    }

    /**
     * A compare-and-set loop so concurrent callers never get the same value. It returns the value
     * before the increment.
     */
    private static int nextSequenceId() {
        int result;
        int newValue;
        do {
            result = viewIdCounter.get();
            // wrap around once the 24-bit range is exceeded
            newValue = result + 1;
            // Example: at 0xFFFFFF the call returns 0xFFFFFF and stores 1, so ids stay in
            // 1..0xFFFFFF.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
        } while (!viewIdCounter.compareAndSet(result, newValue));
        return result;
    }

    /**
     * Wraps the input between two decoded strings, logs the result, and returns it Base64-encoded;
     * on any exception it returns "".
     */
    public static String base64Encode(String string) {
        try {
            String message = StringDecoder.decode(new byte[]{}, 241) + string + StringDecoder2.decode(new byte[]{}, 62);
            LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 180) + message);

            // NO_WRAP keeps the output on one line. getBytes() uses the platform default charset,
            // while the String is built with the decoded charset name.
            byte[] encode = Base64.encode(message.getBytes(), Base64.NO_WRAP);
            return new String(encode, StringDecoder2.decode(new byte[]{}, 55));
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 243), e);
        }
        return "";
    }

    /**
     * Like releaseAdObjects but calls destroy(). Listeners are cleared only for the interstitial,
     * reward-video and banner wrappers; other subtypes are only destroyed.
     */
    public static <T extends com.vivo.mobilead.unified.UnifiedAdWrapper> void releaseUnifiedAds(Integer viewId, SparseArray<T> unifiedAdArray) {
        if (unifiedAdArray == null || unifiedAdArray.size() == 0) {
            return;
        }
        for (int i = 0; i < unifiedAdArray.size(); i++) {
            if (viewId == null || unifiedAdArray.keyAt(i) != viewId) {
                com.vivo.mobilead.unified.UnifiedAdWrapper unifiedAd = unifiedAdArray.valueAt(i);
                if (unifiedAd != null) {
                    unifiedAd.destroy();

                    if (unifiedAd instanceof com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper) {
                        ((com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper) unifiedAd).setAdListener(null);
                    }
                    if (unifiedAd instanceof com.vivo.mobilead.unified.reward.RewardVideoAdWrapper) {
                        ((com.vivo.mobilead.unified.reward.RewardVideoAdWrapper) unifiedAd).setAdListener(null);
                    }
                    if (unifiedAd instanceof com.vivo.mobilead.unified.banner.BannerAdWrapper) {
                        ((com.vivo.mobilead.unified.banner.BannerAdWrapper) unifiedAd).setAdListener(null);
                    }
                }
            }
        }
        unifiedAdArray.clear();
    }

    /**
     * Counts whole days, truncated. Example: 36 hours ago is 129600000 ms / 86400000 = 1. A time
     * of 0 gives 0.
     */
    public static int daysSince(long time) {
        if (time == 0L) {
            return 0;
        }
        long t1 = System.currentTimeMillis();
        // A time in the future gives zero or a negative count.
        return (int) ((t1 - time) / 86400000L);
    }

    /**
     * Starts from a decoded default and reads the device id. The whole id is returned only if it
     * starts with the first prefix. If it starts with the second, another decoded constant is
     * returned; otherwise the default is kept.
     */
    public static String getDeviceIdentifier() {
        String identifier = StringDecoder.decode(new byte[]{}, 116);
        String imei = VivoAntiFraud.getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            if (imei.startsWith(StringDecoder2.decode(new byte[]{}, 178))) {
                identifier = imei;
            } else if (imei.startsWith(StringDecoder.decode(new byte[]{}, 113))) {
                identifier = StringDecoder.decode(new byte[]{}, 221);
            }
        }
        return identifier;
    }

    /**
     * For ad types 3, 4 and 9, rebuilds the ad's node list from the sub items of its material.
     */
    public static void fillSubAdList(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        // Ads of other types are left untouched.
        if (adItem.getAdType() == 3 || adItem.getAdType() == 9 || adItem.getAdType() == 4) {
            AdConfig material = adItem.getMaterial();
            if (material == null) {
                return;
            }
            List<AdBrief> adBriefList = material.getSubList();
            List<AdNode> subAdList = null;
            if (adBriefList != null && adBriefList.size() > 0) {
                subAdList = new ArrayList<>();
                for (int i = 0; i < adBriefList.size(); i++) {
                    AdBrief adBrief = adBriefList.get(i);
                    // Null briefs are skipped, and when the item fails AdValidator the brief at
                    // index 1 is skipped too, so nodes need not match brief indexes.
                    if (adBrief == null || (!AdValidator.isValid(adItem) && i == 1)) {
                        continue;
                    }
                    AdNode adNode = new AdNode();
                    adNode.setUrl(adBrief.getAdId());
                    adNode.setLabel(adBrief.getSourceName());
                    adNode.setLink(adBrief.getIconUrl());
                    adNode.setTitle(adBrief.getTitle());
                    // Only the last brief's node keeps the item's current images, as a copied
                    // children list.
                    if (i == adBriefList.size() - 1) {
                        if (adItem.getImageList() != null) {
                            adNode.setChildren(new ArrayList<>(adItem.getImageList()));
                        }
                    } else {
                        adNode.setChildren(null);
                    }
                    subAdList.add(adNode);
                }
            }
            if (subAdList != null && subAdList.size() > 0) {
                // With no prior image list, a new list is made and the last node built is dropped.
                // Example: three briefs give nodes n0..n2, and the image list becomes [n0, n1].
                if (adItem.getImageList() == null) {
                    adItem.setImageList(new ArrayList<com.vivo.ad.model.AdNode>());
                    subAdList.remove(subAdList.size() - 1);
                }
                adItem.getImageList().clear();
                adItem.getImageList().addAll(subAdList);
            } else if (adItem.getImageList() != null) {
                adItem.getImageList().clear();
            }
        }
    }

    /**
     * Hard-wired to false; nothing here ever reports disabled.
     */
    public static boolean isDisabled() {
        return false;
    }

    /**
     * Encodes the char with the platform default charset (UTF-8 on Android), so ASCII is one byte
     * and e.g. CJK characters take three.
     */
    public static boolean isSingleByte(char c) {
        return (c + "").getBytes().length == 1;
    }

    /**
     * Null or empty input returns false; otherwise it stops at the first char that is not
     * single-byte.
     */
    public static boolean containsDoubleByteChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!isSingleByte(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the package is not installed. The context must be non-null, since
     * getPackageManager is called outside the try.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 103), "", e);
        }
        return versionCode;
    }

}
