package AdTypes.Sdk.internal.internal.reward;

import android.app.Application;

import ad.sdk.common.common.core.AppContextHolder;

/** The Application as the native-ad video code reads it. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
