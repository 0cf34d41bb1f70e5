package ad.reward.impl.base;

import ad.sdk.core.common.AdInfo;

/** A banner slot: the game's ad request as the banner agent drives it. */
public class AdSlot {
    private final AdInfo info;

    public AdSlot(AdInfo info) {
        this.info = info;
    }

    /** The game's number for the slot: the banner agent keeps its views under it. */
    public int getPosId() {
        return info.getCode();
    }

    /** The ad platform's position id. */
    public String getCodeId() {
        return info.getAdId();
    }

    /** A banner loads when it opens: loading only makes the slot ready. */
    public void prepare() {
        info.setLoadSuccess();
    }

    public void request() {
        info.notifyLoadSuccess();
    }

    public void onLoaded() {
        info.markLoaded();
    }

    public void onShown() {
        info.notifyShow();
    }

    public void onImpression() {
        info.record("impression");
    }

    public void onClicked() {
        info.onClicked();
    }

    public void onError(String stage, String reason, String code, String msg) {
        info.notifyError(stage, reason, code, msg);
    }

    public void onClosed() {
        info.notifyClose();
    }
}
