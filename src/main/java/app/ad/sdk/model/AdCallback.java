package app.ad.sdk.model;

/** The load result of a slot. */
public interface AdCallback {
    void onLoaded(AdSlot slot);

    void onFailed(AdSlot slot, int code, String message);
}
