package ad.sdk.common.base;

/** A rewarded-video slot as the reward agent drives it: its ids and what happened to its ad. */
public interface RewardVideoSlot {
    int getSlotId();

    String getPosId();

    Object getAdInfo();

    void readyAd();

    void onReady();

    void loadFailed(String stage, String reason, String code, String msg);

    void showing();

    void onClicked();

    void onRewarded();

    void showFailed(String stage, String reason, String code, String msg);

    void onClosed();
}
