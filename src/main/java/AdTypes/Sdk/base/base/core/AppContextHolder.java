package AdTypes.Sdk.base.base.core;

import android.app.Application;
import android.content.Context;

/** The Application as the ad report and funnel code read it. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ad.sdk.common.common.core.AppContextHolder.getInstance().getApplication();
    }

    public Context getContext() {
        return getApplication();
    }
}
