/*
 * Declares six abstract lifecycle callbacks, each given an AdSlot, for a handler that also carries
 * SlotHandler's slot index.
 */
package app.ad.sdk.callback;

import app.ad.sdk.model.AdSlot;

public abstract class AdEvent extends SlotHandler{
    public abstract void onCreate(AdSlot adInfo);
    public abstract void onStart(AdSlot adInfo);
    public abstract void onPause(AdSlot adInfo);
    public abstract void onResume(AdSlot adInfo);
    public abstract void onStop(AdSlot adInfo);
    public abstract void onDestroy(AdSlot adInfo);
}
