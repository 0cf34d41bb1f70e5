package game.sdk.base.bean;

/** An interstitial slot as the interstitial agent drives it: its ids and what happened to its ad. */
public interface InterstitialSlot {
    int getSlotId();

    String getPositionId();

    String getType();

    String getTag();

    void markLoaded();

    void notifyLoaded();

    void notifyLoadFailed(String stage, String reason, String code, String msg);

    void notifyShow();

    void notifyClick();

    void notifyError(String code, String msg);

    void notifyShowFailed(String stage, String reason, String code, String msg);

    void notifyClose();

    void release();
}
