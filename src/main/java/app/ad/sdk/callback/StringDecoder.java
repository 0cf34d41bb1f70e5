/*
 * Abstract slot handler: onLoad takes an AdSlot and AdCallback, while onRefresh and onReset take
 * only the slot.
 */
package app.ad.sdk.callback;

import app.ad.sdk.model.AdCallback;
import app.ad.sdk.model.AdSlot;

/**
 * Subclasses must implement all three hooks.
 */
public abstract class StringDecoder extends SlotHandler {

    public abstract void onLoad(AdSlot info, AdCallback listener);

    public abstract void onRefresh(AdSlot info);

    public abstract void onReset(AdSlot info);
}
