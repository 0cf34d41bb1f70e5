package ad.reward;

import android.view.View;

import AdTypes.Sdk.reward.NativeAdTypes.AdHolder;

/** A click on a native ad's view: handed to the ad's listener with the ad clicked. */
public class NativeAdClickListener implements View.OnClickListener {
    private final NativeAdLoadListener listener;
    private final AdHolder holder;

    public NativeAdClickListener(NativeAdLoadListener listener, AdHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(holder.response);
    }
}
