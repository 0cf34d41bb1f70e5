/*
 * Abstract slot handler that loads an AdSlot, registers an AdCallback for it, resets, and reports
 * events as four strings.
 */
package app.ad.sdk.callback;

import app.ad.sdk.model.AdCallback;
import app.ad.sdk.model.AdSlot;

public abstract class AdInfo extends SlotHandler {
    /**
     * Not initialized here, so it stays null until assigned.
     */
    public AppContextHolder contextHolder;

    public abstract void load(AdSlot mainActivity);

    public abstract void register(AdSlot strContext, AdCallback gameLifecycle);

    public abstract void reset();

    public abstract void report(String event, String data, String ext1, String ext2);
}
