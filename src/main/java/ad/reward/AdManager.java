package ad.reward;

import android.app.Application;

import ad.sdk.common.common.core.AppContextHolder;

/** The Application as the ad agents read it. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
