package ad.sdk.common.base;

import android.app.Application;

import ad.sdk.common.common.core.AppContextHolder;

/** The Application as the reward-video agent reads it. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
