package AdTypes.Sdk.reward.internal;

import android.app.Application;

import ad.sdk.common.common.core.AppContextHolder;

/** The Application as the native-ad code reads it. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
