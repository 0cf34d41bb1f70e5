/*
 * Turns one JSON ad-configuration object into a flat set of typed fields in a single constructor
 * pass, then exposes them through getters. Most scalar fields come from JsonParserUtil lookups,
 * each given a fallback value. Nested arrays and objects become AdAppendInfo, AdBrief, VideoSource
 * and AdViewConfig instances. Building an instance writes one long into the AdConfigManager
 * singleton, and reportAction later pushes one of two stored settings into that same singleton. So
 * this object touches shared state both when it is built and when it reports.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Has no setters, so every field keeps exactly what the constructor parsed; several getters are
 * aliases that return the same field under a second name.
 */
public class AdConfig implements Serializable {
    private int width;

    private int adCount;
    private int reportType;
    private int timeout;
    private int maxRetry;
    private int priority;
    private int interval;
    private int skipEnabled;
    private int maxLength;
    private int minCount;
    private int adType9Setting;
    private int adType5Setting;
    private int refreshTime;
    private int mode;
    private int displayFlag;
    private int layout;
    private int style;
    private int sourceType;
    /**
     * Never null after construction, and it holds a default entry when the source array is missing
     * or empty.
     */
    private List<AdAppendInfo> appendInfoList;
    private int orientation;
    private int closeDelay;
    private int countdown;
    private int height;
    private int fetchLimit;
    private String titleText;
    private long durationMs;
    private int playCount;
    private int clickType;
    private int timeDiff;
    private int ratio;
    private int autoPlay;
    private int muted;
    private int shakeLevel;
    private int stopMode;
    private int pageFlag;
    private int bannerType;
    private int bidType;
    private VideoSource videoInfo;
    /**
     * Stays null, not empty, when the source array is missing or empty.
     */
    private List<AdBrief> subList;
    private int configAdType;
    private int adStrategy;
    private AdViewConfig splashInfo;
    /**
     * Keyed by the int read from each array element; null when the source array is missing or
     * empty.
     */
    private HashMap<Integer, AdViewConfig> nativeStyleMap;
    private int needDownload;
    /**
     * Null unless the source string is non-empty.
     */
    private Map<String, Object> extras;
    /**
     * Never null after construction, because the constructor falls back to an empty map.
     */
    private Map<String, Object> headers;
    private int delayStart;
    private int openLanding;
    private int autoClose;

    /**
     * adType and isFullScreenVideo only choose the fallback for closeDelay; every other value
     * comes from json. orientation must be read before countdown and height, because it picks both
     * their keys and their fallbacks.
     */
    public AdConfig(JSONObject json, int adType, boolean isFullScreenVideo) {
        adCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 65), json, 2);
        reportType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 170), json, 0);
        timeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 86), json, 0);
        maxRetry = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 59), json, 0);
        // values read without being stored
        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 2), json, 0);
        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 93), json, 0);
        priority = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 215), json, 0);
        // Falls back to 300000 when the key is absent.
        interval = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 183), json, 300000);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 41), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 191), json, 0);
        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 57), json, 0);
        skipEnabled = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 160), json, 1);
        maxLength = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 144), json, 80);
        minCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 172), json, 5);
        adType9Setting = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 225), json, 0);
        adType5Setting = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 41), json, 180);
        refreshTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 13), json, 60);
        mode = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 198), json, 0);
        displayFlag = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 142), json, 0);
        layout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 121), json, 0);
        style = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 231), json, 0);
        sourceType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 65), json, 0);
        JSONArray itemList = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 61), json);
        appendInfoList = new ArrayList<AdAppendInfo>();
        // A missing array and an empty array take the same path, ending in one default entry
        // below.
        if (itemList != null && itemList.length() > 0) {
            for (int i = 0; i < itemList.length(); i++) {
                try {
                    JSONObject item = itemList.getJSONObject(i);
                    // Per-entry fallbacks are type 10 and count 6, the same pair the default entry
                    // in the else branch uses.
                    int type = item.optInt(StringDecoder.decode(new byte[]{-29, -111, -8, -97, -8, -99, -17, -122, -24, -113, -51, -88, -64, -95, -41, -66, -47, -93}, 151), 10);
                    int count = item.optInt(StringDecoder2.decode(new byte[]{53, 74, 68, 47, 106, 101, 105, 114, 121, 113, 98, 75, 113, 77, 109, 113, 119, 89, 102, 109, 106, 43, 79, 119, 49, 98, 98, 51, 103, 79, 71, 84, 57, 119, 61, 61, 10}, 151), 6);
                    String value = item.optString(StringDecoder.decode(new byte[]{52, 67, 34, 80, 52, 124, 21, 123, 15, 95, 45, 72, 46, 71, 63}, 85), StringDecoder.decode(new byte[]{12, -114, 55, -46, 85, -18, 8, -124, 13, -28, 118, -40, 55, -117, 7, -32, 75, -64, 37, -83, 22, -2, 112, -57, 34, -100, 11, -18, 75, -35, 56, -78, 3}, 235));
                    // An element that is not an object makes getJSONObject throw, and that element
                    // is dropped without logging. The list can therefore end up empty even though
                    // the array was not.
                    appendInfoList.add(new AdAppendInfo(type, value, count));
                } catch (JSONException e) {
                }
            }
        } else {
            // Only reached when the array is absent or has length 0, so the list is never empty in
            // that case.
            appendInfoList.add(new AdAppendInfo(10, StringDecoder2.decode(new byte[]{}, 71), 6));
        }

        // default close-delay flags depend on the ad type
        int flag = 511;
        if (adType == 2) {
            flag = 383;
        } else if (adType == 4 && isFullScreenVideo || adType == 9) {
            flag = 447;
        }
        orientation = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 175), json, 0);
        // Example without the key in json: adType 2 gives 383, adType 4 with full-screen video
        // gives 447, and adType 4 without it gives 511.
        closeDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 187), json, flag);
        // Orientation 1 uses one key pair with fallbacks 15 and 10; any other value, including the
        // fallback 0, uses a different key pair with 30 and 12.
        if (orientation == 1) {
            countdown = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 120), json, 15);
            height = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 230), json, 10);
        } else {
            countdown = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 158), json, 30);
            height = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 31), json, 12);
        }
        fetchLimit = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 78), json, 3);
        titleText = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 100), json);
        durationMs = JsonParserUtil.getLong(StringDecoder2.decode(new byte[]{}, 154), json, 1800L);
        playCount = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 249), json, 0);
        clickType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 230), json, 0);
        timeDiff = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 247), json, 0);
        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 157), json, 200);
        ratio = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 47), json, 0);
        autoPlay = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 108), json, 1);
        muted = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 150), json, 0);
        shakeLevel = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 124), json, 0);
        stopMode = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 213), json, 1);
        pageFlag = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 86), json, 0);
        bannerType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 192), json, 0);
        bidType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 172), json, 5);

        // videoInfo stays null when the nested object is absent.
        JSONObject ret = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 160), json);
        if (ret != null) {
            videoInfo = new VideoSource(ret);
        }
        JSONArray adArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 129), json);
        if (adArray != null && adArray.length() > 0) {
            // Sized to the array length, but entries that fail to parse are skipped, so the list
            // can be shorter.
            subList = new ArrayList<AdBrief>(adArray.length());
            for (int i = 0; i < adArray.length(); i++) {
                try {
                    JSONObject object = adArray.getJSONObject(i);
                    if (object != null) {
                        subList.add(new AdBrief(object));
                    }
                } catch (JSONException e) {
                    // A bad element is logged and skipped; the loop keeps going with the next
                    // index.
                    LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 99), "", e);
                }
            }
        }
        configAdType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 243), json, 0);
        adStrategy = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 15), json, 0);
        // splashInfo stays null when absent; obj is reused by the native loop below only after
        // this assignment.
        JSONObject obj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 207), json);
        if (obj != null) {
            splashInfo = new AdViewConfig(obj);
        }
        JSONArray nativeArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 64), json);
        if (nativeArray != null && nativeArray.length() > 0) {
            nativeStyleMap = new HashMap<Integer, AdViewConfig>();
            for (int i = 0; i < nativeArray.length(); i++) {
                // optJSONObject yields null for a non-object element instead of throwing, so such
                // elements are skipped silently.
                obj = nativeArray.optJSONObject(i);
                if (obj != null) {
                    int adType2 = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 86), obj);
                    JSONObject nobj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 24), obj);
                    if (nobj != null) {
                        AdViewConfig conf = new AdViewConfig(nobj);
                        // A later element with the same key replaces the earlier entry, and
                        // elements without the nested object add nothing.
                        nativeStyleMap.put(adType2, conf);
                    }
                }
            }
        }
        needDownload = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 185), json, 0);
        String mapStr = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 169), json);
        if (!TextUtils.isEmpty(mapStr)) {
            // An empty or missing string leaves extras null, which getExtras handles.
            extras = JsonUtils.parseJsonToMap(mapStr, 10);
        }
        String headerStr = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 227), json);
        if (!TextUtils.isEmpty(headerStr)) {
            headers = JsonUtils.parseJsonToMap(headerStr, 10);
        }
        // Guarantees getHeaders never returns null, covering both an empty source string and a
        // null parse result.
        if (headers == null) {
            headers = new HashMap<String, Object>();
        }

        // Side effect on the shared singleton at construction time; -1 is passed when the key is
        // missing.
        AdConfigManager.getInstance().setConfigLong(JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 185), json, -1L));
        delayStart = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 59), json, 0);
        openLanding = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 32), json, 1);
        autoClose = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 46), json, 1);
        // Read with a plain literal key and stays 0 when absent.
        width = JsonParserUtil.getInt("width", json, 0);
    }

    public int getAdCount() {
        return adCount;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getClickType() {
        return clickType;
    }

    public int getDelayStart() {
        return delayStart;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns displayFlag, not the closeDelay flag chosen from the ad type.
     */
    public int getFlag() {
        return displayFlag;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getMode() {
        return mode;
    }

    public int getLayout() {
        return layout;
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * Never null; may be an empty map.
     */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    public int getAdStrategy() {
        return adStrategy;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getMinCount() {
        return minCount;
    }

    /**
     * True only for exactly 1; defaults to true when the key was missing, as openLanding does.
     */
    public boolean isAutoClose() {
        return autoClose == 1;
    }

    /**
     * Defaults to false when the key was missing, since the fallback was 0.
     */
    public boolean isMuted() {
        return muted == 1;
    }

    /**
     * Defaults to true when the key was missing; any value other than 1, such as 2, reads as
     * false.
     */
    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public boolean isNeedDownload() {
        return needDownload == 1;
    }

    public boolean isOpenLanding() {
        return openLanding == 1;
    }

    public int getInterval() {
        return interval;
    }

    public int getFetchLimit() {
        return fetchLimit;
    }

    public long getDurationMs() {
        return durationMs;
    }

    /**
     * May be null, so callers must check before iterating.
     */
    public List<AdBrief> getSubList() {
        return subList;
    }

    public int getShakeLevel() {
        return shakeLevel;
    }

    public int getStopMode() {
        return stopMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * Null when the nested object was absent from json.
     */
    public VideoSource getVideoInfo() {
        return videoInfo;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Returns the live list held by this object, the same instance getAppendInfos returns, so
     * changes through either are visible to both.
     */
    public List<AdAppendInfo> getItemList() {
        return appendInfoList;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Either the value from json or the ad-type fallback of 383, 447 or 511.
     */
    public int getCloseDelay() {
        return closeDelay;
    }

    /**
     * May be null; getViewConfig returns the same object.
     */
    public AdViewConfig getSplashInfo() {
        return splashInfo;
    }

    public int getBidType() {
        return bidType;
    }

    /**
     * May be null; getDisplayConfig returns the same map.
     */
    public HashMap<Integer, AdViewConfig> getNativeStyleMap() {
        return nativeStyleMap;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public int getPageFlag() {
        return pageFlag;
    }

    public int getCountdown() {
        return countdown;
    }

    /**
     * Looks up a single key in the parsed extras map and returns it only when it is a String. A
     * missing map, a missing key or a non-String value such as a number gives "".
     */
    public String getExtras() {
        String result = "";
        if (extras != null) {
            Object srcObj = extras.get(StringDecoder.decode(new byte[]{}, 151));
            // The instanceof test already excludes null, so the value is cast only when it really
            // is a String.
            if (srcObj != null && srcObj instanceof String) {
                result = (String) srcObj;
            }
        }
        return result;
    }

    public int getReportType() {
        return reportType;
    }

    public int getTimeDiff() {
        return timeDiff;
    }

    public int getSkipEnabled() {
        return skipEnabled;
    }

    /**
     * Returns the ad type parsed from json, not the adType argument given to the constructor.
     */
    public int getAdType() {
        return configAdType;
    }

    public int getBannerType() {
        return bannerType;
    }

    /**
     * Only types 9 and 5 have an effect; each pushes its own stored setting into the singleton,
     * and any other type does nothing. When its key was missing, the type 5 setting falls back to
     * 180.
     */
    public void reportAction(int type) {
        if (type == 9) {
            AdConfigManager.getInstance().setAdType9Setting(adType9Setting);
        } else if (type == 5) {
            AdConfigManager.getInstance().setAdType5Setting(adType5Setting);
        }
    }

    /**
     * Alias of getNativeStyleMap, returning the same possibly null map.
     */
    public HashMap<Integer, AdViewConfig> getDisplayConfig() {
        return nativeStyleMap;
    }

    /**
     * Alias of getSplashInfo.
     */
    public AdViewConfig getViewConfig() {
        return splashInfo;
    }

    /**
     * Alias of getItemList, returning the same list instance.
     */
    public List<AdAppendInfo> getAppendInfos() {
        return appendInfoList;
    }

    /**
     * Returns titleText, the same value getTitleText returns.
     */
    public String getAppName() {
        return titleText;
    }

    /**
     * 0 when json had no such key.
     */
    public int getWidth() {
        return width;
    }
}
