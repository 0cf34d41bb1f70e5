package app.ad.sdk.callback;

import app.ad.sdk.model.AdSlot;

/**
 * Implementations supply all three slot callbacks and inherit SlotHandler's setIndex.
 */
public abstract class GameLifecycle extends SlotHandler {
    public abstract void onInitialize(AdSlot gameInfo);
    public abstract void onShow(AdSlot gameInfo);
    public abstract void onClose(AdSlot gameInfo);
}
