/*
 * Abstract slot handler declaring five lifecycle hooks, init, start, pause, resume and stop, each
 * receiving an AdSlot.
 */
package app.ad.sdk.callback;

import app.ad.sdk.model.AdSlot;

public abstract class GameManager extends SlotHandler {
        public abstract void init(AdSlot gameReference);
        public abstract void start(AdSlot gameReference);
        public abstract void pause(AdSlot gameReference);
        public abstract void resume(AdSlot gameReference);
        public abstract void stop(AdSlot gameReference);
}
