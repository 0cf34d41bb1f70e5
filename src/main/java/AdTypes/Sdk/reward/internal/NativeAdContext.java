/*
 * Gives the native-ad code one shared accessor whose getApplication reads the Application from the
 * common context holder on every call.
 */
package AdTypes.Sdk.reward.internal;

import android.app.Application;

import ad.sdk.common.common.core.AppContextHolder;

/** The Application as the native-ad code reads it. */
public class NativeAdContext {
    private static final NativeAdContext INSTANCE = new NativeAdContext();

    public static NativeAdContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
