package game.sdk.base.bean;

import android.app.Activity;

/** Who asked to show an interstitial: gives the Activity to show it over. */
public interface InterstitialAdHost {
    Activity getActivity();
}
