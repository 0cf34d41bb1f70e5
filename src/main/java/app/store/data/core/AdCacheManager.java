package app.store.data.core;

import android.app.Application;

/** The Application the ad views measure the screen with. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return app.store.core.core.data.AdHost.getHost().getApplication();
    }
}
