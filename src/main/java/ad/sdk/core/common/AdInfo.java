/*
 * Holds one ad request's string parameters and its outcome. The interface methods of the different
 * agents map onto a few actions. Ready methods set loadSuccess, and load notifications record
 * "loaded". Failures clear loadSuccess, store "code:msg" in error and record an event. Closes
 * clear loadSuccess and record "close". events keeps every recorded name in call order, duplicates
 * included.
 */
package ad.sdk.core.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import AdTypes.Sdk.reward.NativeAdTypes.AdHolder;
import ad.sdk.common.base.RewardVideoSlot;
import game.sdk.base.bean.InterstitialSlot;

/**
 * One ad request of the game: its parameters (type, code, ad id, app id, tag) and what has
 * happened to its ad since. It is the slot the agents drive (reward, interstitial and native);
 * each notification is kept in order in {@link #getEvents()} and moves the load state.
 */
public class AdInfo implements RewardVideoSlot, InterstitialSlot, AdTypes.Sdk.reward.internal.NativeAdSlot {
    public static final String KEY_TYPE = "type";
    public static final String KEY_CODE = "code";
    public static final String KEY_AD_ID = "adId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_TAG = "tag";

    private final HashMap<String, String> params;
    private final List<String> events = new ArrayList<>();
    private boolean loadSuccess;
    private String error;
    private Object exposureListener;
    private AdHolder holder;

    public AdInfo(HashMap<String, String> params) {
        // A null map becomes an empty one, so getters return null (or 0 from getCode) instead of
        // throwing.
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public String getType() {
        return params.get(KEY_TYPE);
    }

    /** The game's number for this ad slot. */
    public int getCode() {
        // A missing or non-numeric code, e.g. null or "abc", gives 0, so such slots share key 0 in
        // agents keyed by it.
        try {
            return Integer.parseInt(params.get(KEY_CODE));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAdId() {
        return params.get(KEY_AD_ID);
    }

    public String getAppId() {
        return params.get(KEY_APP_ID);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public String getError() {
        return error;
    }

    public List<String> getEvents() {
        return events;
    }

    public AdHolder getHolder() {
        return holder;
    }

    public Object getExposureListener() {
        return exposureListener;
    }

    /**
     * Appends under this object's lock; getEvents hands out this same list, not a copy.
     */
    public synchronized void record(String event) {
        events.add(event);
    }

    /**
     * E.g. code "40001" and msg "timeout" give error "40001:timeout"; callers' stage and reason
     * are not kept.
     */
    private void fail(String event, String code, String msg) {
        loadSuccess = false;
        error = code + ":" + msg;
        record(event);
    }

    /**
     * Sets the flag only; unlike attach, it records no event.
     */
    public void setLoadSuccess() {
        loadSuccess = true;
    }

    public void notifyLoadSuccess() {
        record("loaded");
    }

    // ---- the slot's ids ----

    @Override
    public int getSlotId() {
        return getCode();
    }

    @Override
    public String getPosId() {
        return getAdId();
    }

    @Override
    public String getPositionId() {
        return getAdId();
    }

    @Override
    public String getTag() {
        // Falls back to the ad id when the tag param is null or empty.
        return TextUtils.isEmpty(params.get(KEY_TAG)) ? getAdId() : params.get(KEY_TAG);
    }

    @Override
    public Object getAdInfo() {
        return this;
    }

    @Override
    public String getVideoListener() {
        // E.g. type "video" with code "3" gives "video_3"; an unparsable code gives a "_0" suffix.
        return getType() + "_" + getCode();
    }

    // ---- loading ----

    @Override
    public void readyAd() {
        loadSuccess = true;
    }

    @Override
    public void markLoaded() {
        loadSuccess = true;
    }

    @Override
    public void onReady() {
        notifyLoadSuccess();
    }

    @Override
    public void notifyLoaded() {
        notifyLoadSuccess();
    }

    @Override
    public void loadFailed(String stage, String reason, String code, String msg) {
        fail("loadFailed", code, msg);
    }

    @Override
    public void notifyLoadFailed(String stage, String reason, String code, String msg) {
        fail("loadFailed", code, msg);
    }

    @Override
    public void notifyError(String stage, String reason, String code, String msg) {
        fail("error", code, msg);
    }

    @Override
    public void notifyError(String code, String msg) {
        fail("error", code, msg);
    }

    @Override
    public void setEmptyImage(String code, String msg) {
        fail("error", code, msg);
    }

    @Override
    public void setExposureListener(Object exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * The one call that keeps the holder, sets loadSuccess and records "loaded" together.
     */
    @Override
    public void attach(AdHolder holder) {
        this.holder = holder;
        loadSuccess = true;
        notifyLoadSuccess();
    }

    // ---- showing ----

    @Override
    public void showing() {
        record("show");
    }

    @Override
    public void notifyShow() {
        record("show");
    }

    @Override
    public void onAdShown() {
        record("show");
    }

    @Override
    public void onClicked() {
        record("click");
    }

    @Override
    public void notifyClick() {
        record("click");
    }

    @Override
    public void performClick() {
        record("click");
    }

    @Override
    public void onRewarded() {
        record("reward");
    }

    @Override
    public void showFailed(String stage, String reason, String code, String msg) {
        fail("showFailed", code, msg);
    }

    @Override
    public void notifyShowFailed(String stage, String reason, String code, String msg) {
        fail("showFailed", code, msg);
    }

    /**
     * Clearing loadSuccess means the slot must load again before it can show.
     */
    @Override
    public void onClosed() {
        loadSuccess = false;
        record("close");
    }

    @Override
    public void notifyClose() {
        loadSuccess = false;
        record("close");
    }

    /** The ad object is dropped: the slot must load again before it can show. */
    @Override
    public void release() {
        loadSuccess = false;
    }
}
