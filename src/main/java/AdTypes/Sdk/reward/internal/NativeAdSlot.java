package AdTypes.Sdk.reward.internal;

import AdTypes.Sdk.reward.NativeAdTypes;

/** A native-ad slot as the native-ad listener fills it. */
public interface NativeAdSlot {
    String getType();

    /** The slot's key: the native agent keeps the slot's holder under it. */
    String getVideoListener();

    void markLoaded();

    void setExposureListener(Object exposureListener);

    void setEmptyImage(String code, String msg);

    void attach(NativeAdTypes.AdHolder holder);

    void notifyError(String stage, String reason, String code, String msg);

    void performClick();

    void onAdShown();
}
