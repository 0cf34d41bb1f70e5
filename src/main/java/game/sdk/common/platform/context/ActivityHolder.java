package game.sdk.common.platform.context;

import android.app.Activity;

import ad.sdk.common.common.core.AppContextHolder;

/** The game's current Activity as the interstitial agent reads it. */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return AppContextHolder.getInstance().getActivity();
    }
}
