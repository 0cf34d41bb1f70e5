/*
 * Requests a list of ad items for one ad position, waits for them up to a timeout, drops items
 * that fail validity checks for their source, material and click type, and hands the remaining
 * items or an error to a listener on the main thread. Callers fill the request fields through the
 * chained setters, then run the task; safelyRun reports the request and moves the blocking work
 * onto a handler thread. There the task submits an AdListTask, waits on its future, and filters
 * each item, reporting every rejected one through reportAdError. The first accepted item sets up
 * ActivityTracker through handleAd. The callbackSent flag is shared between the list task's
 * failure callback and the final main-thread callback: both test and set it before calling
 * onError, so a later path skips onError once an earlier one has set it.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ButtonInfo;
import com.vivo.ad.model.CountedName;
import com.vivo.ad.model.ShakeInfo;
import com.vivo.mobilead.config.constant.AdConstants;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.cache5.AdListListener;
import com.vivo.mobilead.cache5.AdListTask;
import com.vivo.mobilead.splash.report.SplashReporter;
import com.vivo.mobilead.tracker.ActivityTracker;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.thread.SafeRunnable;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Built by create() and the setters below, then executed as a SafeRunnable. The fields hold the
 * request parameters that safelyRun, the validation checks and reportAdError read.
 */
public class AdLoadTask extends SafeRunnable {

    private String traceId;

    private String requestId;

    private String positionId;

    private String appId;

    /**
     * Error delivered when no item passes. It is preset to code 40218 once the future returns,
     * replaced by code 40213 on any exception, and its code and message are overwritten when an
     * item has an unsupported source type.
     */
    private AdError error;

    private AdLoadListener listener;

    /**
     * Default 1. A value of 2 makes the non-type-9 branch reject items that have no landing info,
     * even when they carry deep-link info.
     */
    private int cacheMode = 1;

    private int adType;

    private String eventName;

    /**
     * A value of zero or less is replaced by Long.MAX_VALUE in safelyRun, so the wait on the
     * future has no practical limit.
     */
    private long timeoutMillis;

    /**
     * Volatile because it is written from the list task's failure callback and read and written
     * again from the main-thread callback.
     */
    private volatile boolean callbackSent = false;

    private String reportTag;

    private String channel;

    private int requestType;

    private Map<String, String> extras;

    /**
     * Default -1. It is passed unchanged to both the request report and the AdListTask.
     */
    private int bidFloor = -1;

    private String extraInfo;

    private int loadMode = 1;

    private int adCount;

    /**
     * Default 1. It is only passed to the request report, not to the list task.
     */
    private int adNum = 1;

    /**
     * Sent to AdListTask as 1 when true and 0 when false.
     */
    private boolean finished;


    @Override
    public void safelyRun() {
        SplashReporter.getInstance().report(eventName, StringDecoder.decode(new byte[]{}, 219));
        if (timeoutMillis <= 0) {
            timeoutMillis = Long.MAX_VALUE;
        }

        // Always 0 here. It is only forwarded to the request report.
        int need_sp_type = 0;

        // For adType 2 the orientation comes from a stored config value with a default of 1. Every
        // other type uses the current screen orientation.
        int orientation = (adType == 2) ? AdConfigManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 5), 1)
                : AdCommonUtils.getScreenOrientation();

        SplashReporter.getInstance().report(eventName, StringDecoder.decode(new byte[]{}, 42));
        // The last argument only reports whether extras were supplied at all, not their contents.
        AdReportUtil.reportAdRequest(traceId, requestId, positionId, appId, orientation, cacheMode, adNum, need_sp_type, loadMode,
                -1, bidFloor, AdConstants.DEFAULT_TYPE.intValue(), extras != null);

        String log = StringDecoder.decode(new byte[]{}, 86) + timeoutMillis;
        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 82), log);

        // The handler thread absorbs the blocking future.get below, so the caller's thread is
        // never held for up to timeoutMillis.
        ThreadHelper.postToHandlerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Install and update times are added only when positive, so a zero or unknown time
                // leaves its key out of the map.
                HashMap<String, String> appState = new HashMap<>();
                long firstInstallTime = DeviceInfo.HostAppInfo.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    appState.put(StringDecoder2.decode(new byte[]{}, 10), firstInstallTime + "");
                }
                long lastUpdateTime = DeviceInfo.HostAppInfo.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    appState.put(StringDecoder.decode(new byte[]{}, 219), lastUpdateTime + "");
                }

                // The item list is read from the returned Future rather than from onSuccess.
                // onFailure is the only listener path that reports an error early.
                Future<List<AdItem>> future = ThreadHelper.submitTask(
                        new AdListTask(positionId, appId, adType, cacheMode, loadMode, requestType, 1, extras,
                                appState, new AdListListener() {
                            @Override
                            public void onSuccess(List<AdItem> adItems) {
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                String log = StringDecoder2.decode(new byte[]{}, 114) + errorCode
                                        + StringDecoder.decode(new byte[]{}, 121) + errorMsg;
                                LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 84), log);
                                SplashReporter.getInstance().report(AdLoadTask.this.eventName, StringDecoder.decode(new byte[]{}, 16));
                                // onError is only sent if no other path has set callbackSent. The
                                // call is posted to the main handler so the listener runs on the
                                // main thread.
                                if (!callbackSent) {
                                    callbackSent = true;
                                    AdError adError = new AdError(errorCode, errorMsg, null, null);
                                    adError.setRequestId(requestId);
                                    if (listener != null) {
                                        ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                                            @Override
                                            public void safelyRun() {
                                                listener.onError(adError);
                                            }
                                        });
                                    }
                                }
                                // The failure is also reported with no item, so the material type,
                                // permission and title fields go out as their empty defaults.
                                reportAdError(null, StringDecoder2.decode(new byte[]{}, 169));
                            }
                        }, -1, bidFloor, extraInfo,  reportTag, adCount, finished ? 1 : 0));
                // ads is final so the main-thread callback in finally can read it. token and
                // sequence keep the values from the last item examined, so they can annotate the
                // error when nothing passes.
                final List<AdItem> ads = new ArrayList<>();
                String token = null;
                int[] sequence = null;
                try {
                    // Throws TimeoutException once timeoutMillis elapses. That exception, and
                    // interruption or execution failures, land in the catch below as error 40213.
                    final List<AdItem> adItems = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                    applyRequestIds(adItems);
                    // Preset before filtering, so a list in which every item is rejected produces
                    // code 40218 unless an unsupported source type overwrote it.
                    AdError adError = new AdError(40218, StringDecoder.decode(new byte[]{}, 6), requestId, null, null);
                    error = adError;

                    SplashReporter.getInstance().report(eventName, StringDecoder.decode(new byte[]{}, 192));
                    if (adItems != null && !adItems.isEmpty()) {
                        // Each failed check logs, reports the item and continues. Only items that
                        // pass every check for their branch reach ads.add.
                        for (AdItem adItem : adItems) {
                            token = adItem.getAppName();
                            sequence = adItem.getSequence();
                            // Only source type 1 is validated. Any other source type is rejected
                            // in the else branch further down.
                            if (adItem.getSourceType() == 1) {
                                // Direct items need a non-empty video URL, and extras must hold
                                // the key that matches the video's type (see hasExtraKey).
                                if (adItem.isDirect()) {
                                    // 直投素材
                                    if (adItem.getVideoInfo() == null
                                            || TextUtils.isEmpty(adItem.getVideoInfo().getUrl())) {
                                        LogUtil.logError(StringDecoder.decode(new byte[]{}, 149),
                                                StringDecoder2.decode(new byte[]{}, 36));
                                        reportAdError(adItem, StringDecoder.decode(new byte[]{}, 99));
                                        continue;
                                    } else if (!hasExtraKey(adItem.getVideoInfo().getType())) {
                                        LogUtil.logError(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 177));
                                        reportAdError(adItem, StringDecoder.decode(new byte[]{}, 209));
                                        continue;
                                    }
                                } else {
                                    // The item's style must match the position type after mapping.
                                    // For example, a position of adType 10 accepts only items of
                                    // type 2.
                                    if (adItem.getAdType() != resolveAdType()) {
                                        //广告样式与广告位不匹配
                                        LogUtil.logError(StringDecoder.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 222));
                                        reportAdError(adItem, StringDecoder2.decode(new byte[]{}, 237));
                                        continue;
                                    }
                                    // Material types 2 and 12 are unusable without report info.
                                    if (adItem.getMaterialType() == 2
                                            || adItem.getMaterialType() == 12) {
                                        if (adItem.getReportInfo() == null) {
                                            LogUtil.logError(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 21));
                                            reportAdError(adItem, StringDecoder.decode(new byte[]{}, 7));
                                            continue;
                                        }
                                    }
                                    // Splash-type items need both report info and button info.
                                    if (adItem.isSplashType()
                                            && (adItem.getReportInfo() == null || adItem.getButtonInfo() == null)) {
                                        LogUtil.logError(StringDecoder2.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 68));
                                        reportAdError(adItem, StringDecoder.decode(new byte[]{}, 68));
                                        continue;
                                    }
                                    if (adItem.getMaterialType() == 1
                                            && TextUtils.isEmpty(adItem.getBrandName())) {
                                        LogUtil.logError(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 245));
                                        reportAdError(adItem, StringDecoder.decode(new byte[]{}, 150));
                                        continue;
                                    }
                                    // A material type 8 item is rejected only when button, shake
                                    // and report info are all missing. Any one of them is enough
                                    // to keep it.
                                    if (adItem.getMaterialType() == 8) {
                                        ButtonInfo buttonInfo = adItem.getButtonInfo();
                                        ShakeInfo shakeInfo = adItem.getShakeInfo();
                                        if (buttonInfo == null && shakeInfo == null && adItem.getReportInfo() == null) {
                                            LogUtil.logError(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 92));
                                            reportAdError(adItem, StringDecoder2.decode(new byte[]{}, 18));
                                            continue;
                                        }
                                    }

                                    // For adType 9 the requirement depends on click type. Type 44
                                    // needs a track URL, type 7 needs a landing URL, and type 45
                                    // needs both. Any other click type passes this step.
                                    if (9 == adType) {
                                        if (44 == adItem.getClickType()
                                                && (adItem.getTrackInfo() == null
                                                    || TextUtils.isEmpty(adItem.getTrackInfo().getUrl()))) {
                                            LogUtil.logError(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 105));
                                            reportAdError(adItem, StringDecoder2.decode(new byte[]{}, 21));
                                            continue;
                                        } else if (7 == adItem.getClickType()) {
                                            if (adItem.getLandingInfo() == null
                                                    || TextUtils.isEmpty(adItem.getLandingInfo().getUrl())) {
                                                LogUtil.logError(StringDecoder2.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 138));
                                                reportAdError(adItem, StringDecoder2.decode(new byte[]{}, 243));
                                                continue;
                                            }
                                        } else if (45 == adItem.getClickType()
                                                && (adItem.getLandingInfo() == null
                                                    || TextUtils.isEmpty(adItem.getLandingInfo().getUrl())
                                                    || adItem.getTrackInfo() == null
                                                    || TextUtils.isEmpty(adItem.getTrackInfo().getUrl()))) {
                                            LogUtil.logError(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 176));
                                            reportAdError(adItem, StringDecoder.decode(new byte[]{}, 6));
                                            continue;
                                        }
                                    } else {
                                        // Outside type 9, an item needs deep-link info or a
                                        // non-empty landing URL. With cacheMode 2, landing info is
                                        // required on top of that.
                                        if (adItem.getDeepLinkInfo() == null
                                                && (adItem.getLandingInfo() == null
                                                    || TextUtils.isEmpty(adItem.getLandingInfo().getUrl()))) {
                                            LogUtil.logError(StringDecoder.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 149));
                                            reportAdError(adItem, StringDecoder.decode(new byte[]{}, 41));
                                            continue;
                                        } else if (adItem.getLandingInfo() == null && cacheMode == 2) {
                                            reportAdError(adItem, StringDecoder.decode(new byte[]{}, 159));
                                            continue;
                                        }
                                    }
                                }
                            } else {
                                LogUtil.logError(StringDecoder2.decode(new byte[]{}, 203),
                                        StringDecoder.decode(new byte[]{}, 100) + adItem.getSourceType());
                                // The error code is derived from the source type and the message
                                // from that code. If several such items appear, the last one
                                // determines the error.
                                error.setErrorCode(ErrorMessages.resolveCodeOffsetOne(adItem.getSourceType()));
                                error.setErrorMsg(ErrorMessages.getMessage(error.getErrorCode()));
                                reportAdError(adItem, StringDecoder.decode(new byte[]{}, 229));
                                continue;
                            }
                            ads.add(adItem);
                        }
                        // Reached only when every item was rejected, so token and sequence come
                        // from the last rejected item.
                        if (ads.size() == 0) {
                            error.setToken(token);
                            error.setShowPriority(sequence);
                        } else {
                            // Only the first accepted item configures the tracker and gets its
                            // track-info direct flag. Later items are delivered unchanged.
                            AdItem adItem = ads.get(0);
                            if (adItem != null) {
                                handleAd(adItem);
                            }
                            if (adItem.getTrackInfo() != null && !TextUtils.isEmpty(adItem.getTrackInfo().getUrl())) {
                                // direct becomes true only when one query parameter of the track
                                // URL equals a fixed value. A missing parameter yields false.
                                Uri uri = Uri.parse(adItem.getTrackInfo().getUrl());
                                String type = uri.getQueryParameter(StringDecoder.decode(new byte[]{}, 222));
                                adItem.getTrackInfo().direct = TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 183));
                            }
                        }
                    } else {
                        // A null or empty list is reported with no item. The error stays at the
                        // preset 40218.
                        reportAdError(null, StringDecoder.decode(new byte[]{}, 247));
                    }
                } catch (Exception e) {
                    // Catches every exception from the wait or the validation loop. Items already
                    // added to ads are still delivered by finally, because onAdLoaded wins over
                    // the error.
                    LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 6), e);
                    error = new AdError(40213, StringDecoder.decode(new byte[]{}, 233), requestId, token, sequence);
                    SplashReporter.getInstance().report(eventName, StringDecoder.decode(new byte[]{}, 174));
                    reportAdError(null, StringDecoder2.decode(new byte[]{}, 230));
                } finally {
                    // Runs after success, rejection and exceptions alike. A non-empty list always
                    // goes to onAdLoaded; otherwise onError is sent unless the failure callback
                    // already sent one.
                    if (listener != null) {
                        ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (ads.size() > 0) {
                                    listener.onAdLoaded(ads);
                                } else if (error != null && !callbackSent) {
                                    callbackSent = true;
                                    listener.onError(error);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds the fields of one error report. With a null item, the material type and title are
     * empty and the permission flag is 0. enableOpenVApp is always "0".
     */
    private void reportAdError(AdItem adItem, String adMsg) {
        String materialType = "";
        if (adItem != null) {
            materialType = String.valueOf(adItem.getMaterialType());
        }
        String enableOpenVApp = String.valueOf(0);

        String showPermission = String.valueOf(0);
        if (adItem != null) {
            CountedName buttonInfo = adItem.getButtonInfo();
            // The permission flag is 1 only when the button info count is exactly 1.
            if (buttonInfo != null && 1 == buttonInfo.getCount()) {
                showPermission = String.valueOf(1);
            }
        }
        String brandName = "";
        if (adItem != null) {
            // The reported brand value is taken from the item's title, not from getBrandName.
            brandName = adItem.getTitle();
        }
        AdErrorReporter.reportInteractionEvent(positionId, channel, materialType, showPermission, requestId,
                brandName, adMsg, String.valueOf(loadMode), enableOpenVApp, String.valueOf(adType));
    }


    /**
     * Both callbacks are invoked from runnables posted to the main handler.
     */
    public static interface AdLoadListener {

        void onAdLoaded(List<AdItem> ads);

        void onError(AdError adError);
    }

    public static AdLoadTask create(){
        return new AdLoadTask();
    }

    public AdLoadTask setRequestId(String requestId){
        this.requestId = requestId;
        return this;
    }

    public AdLoadTask setAppId(String appId){
        this.appId = appId;
        return this;
    }

    public AdLoadTask setChannel(String channel){
        this.channel = channel;
        return this;
    }

    /**
     * Zero or a negative value means no limit, because safelyRun replaces it with Long.MAX_VALUE.
     */
    public AdLoadTask setTimeoutMillis(long timeoutMillis){
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public AdLoadTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdLoadTask setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdLoadTask setAdNum(int adNum) {
        this.adNum = adNum;
        return this;
    }

    public AdLoadTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdLoadTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoadTask setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    /**
     * Also controls the landing-info requirement during filtering when set to 2.
     */
    public AdLoadTask setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public AdLoadTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdLoadTask setLoadMode(int loadMode) {
        this.loadMode = loadMode;
        return this;
    }

    public AdLoadTask setEventName(String eventName){
        this.eventName = eventName;
        return this;
    }

    public AdLoadTask setListener(AdLoadListener listener){
        this.listener = listener;
        return this;
    }

    public AdLoadTask setExtraInfo(String extraInfo){
        this.extraInfo = extraInfo;
        return this;
    }

    public AdLoadTask setRequestType(int requestType){
        this.requestType = requestType;
        return this;
    }

    public AdLoadTask setReportTag(String reportTag){
        this.reportTag = reportTag;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Maps position types 10 and 2 to style 2 and passes every other value through. For example,
     * 10 gives 2, 2 gives 2, and 9 gives 9.
     */
    private int resolveAdType() {
        if (adType == 10 || adType == 2) {
            return 2;
        }
        return adType;
    }

    /**
     * Stamps the requestId as the style token of every item. A null or empty list is left
     * untouched. Each item's getStyle() result is dereferenced directly.
     */
    private void applyRequestIds(List<AdItem> adItems) {
        if (adItems == null || adItems.size() == 0) {
            return;
        }
        for (AdItem adItem : adItems) {
            adItem.getStyle().setToken(requestId);
        }
    }

    /**
     * Returns true only when extras contains the specific key paired with the given video type,
     * for one of three configured types. It returns false for null or empty extras and for any
     * other type.
     */
    private boolean hasExtraKey(int adType) {
        if (extras != null && !extras.isEmpty()){
            Set<String> keySet = extras.keySet();
            for(String key : keySet){
                if ((AdConstants.FIRST_EXTRA_TYPE.intValue() == adType && StringDecoder.decode(new byte[]{}, 196).equals(key))
                        || (AdConstants.SECOND_EXTRA_TYPE.intValue() == adType && StringDecoder.decode(new byte[]{}, 33).equals(key))
                        || (AdConstants.THIRD_EXTRA_TYPE.intValue() == adType && StringDecoder2.decode(new byte[]{}, 47).equals(key))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A priority of 0 disables the tracker and unregisters its package receiver. Any other
     * priority enables and registers it and sets its timeout from the interval in seconds; for
     * example, an interval of 5 gives 5000 ms. A null material leaves the tracker unchanged.
     */
    private void handleAd(AdItem adItem) {
        AdConfig adConfig = adItem.getMaterial();
        if (null != adConfig) {
            if (adConfig.getPriority() == 0) {
                ActivityTracker.getInstance().setEnabled(false);
                ActivityTracker.getInstance().unregisterPackageReceiver();
            } else {
                ActivityTracker.getInstance().setEnabled(true);
                ActivityTracker.getInstance().registerPackageReceiver();
                ActivityTracker.getInstance().setTimeoutMillis(adConfig.getInterval() * 1000);
            }
        }
    }

}
