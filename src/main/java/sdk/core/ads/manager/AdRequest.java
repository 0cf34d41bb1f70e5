package sdk.core.ads.manager;

import android.content.Context;

/** One request for an ad unit, handed to the shared ad-unit hub. */
public class AdRequest {
    private String adUnitId;
    private int priority;

    public void startRequest(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.priority = AdUnitHub.getInstance().enqueue(this, context);
    }

    /** The request's place in the hub's queue (0 = first). */
    public int getPriority() {
        return priority;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
