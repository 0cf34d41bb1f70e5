/*
 * Gives every ad-channel adapter a shared start: the host's Application and the newest Activity go
 * into the ad SDK's AppContextHolder, where the ad code finds the Activity to show over.
 * applicationOnCreate registers lifecycle callbacks that store each created or resumed Activity,
 * and init stores the launch Activity. Subclasses supply the loading, opening and closing of ads.
 */
package sdk.core.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.sdk.common.common.core.AppContextHolder;

/**
 * The base of an ad-channel adapter as the host drives it: the host's application and launch
 * Activity are kept for the ad code, the rest each channel does its own way.
 */
public abstract class ChannelAdapterBase {

    /**
     * Registered before any Activity exists, the callbacks catch the first one too; registered
     * later, they miss Activities already created until one is resumed.
     */
    public void applicationOnCreate(Application application) {
        AppContextHolder.getInstance().setApplication(application);
        // the ad code shows its ads over the Activity on top
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppContextHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume also stores the Activity, so coming back to an older one makes it current
                // again; pause, stop and destroy leave the stored one as it is.
                AppContextHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean init(Activity activity) {
        AppContextHolder.getInstance().setActivity(activity);
        // Takes the Application from the Activity only when applicationOnCreate did not already
        // set it, so calling init alone is enough.
        if (AppContextHolder.getInstance().getApplication() == null) {
            AppContextHolder.getInstance().setApplication(activity.getApplication());
        }
        return true;
    }

    public abstract void loadAdSource(AdSdkInitializer callback);

    public abstract boolean onBackPressed();

    public abstract void openSplash(String splashId, String appId, String gameFlowId, String apcheck);

    public abstract void checkAD(AdInfo adInfo);

    public abstract void clearTimeOutAd(AdInfo adInfo);

    public abstract void closeAD(AdInfo adInfo);

    public abstract String getName();

    public abstract void loadAD(AdInfo adInfo);

    public abstract void openAD(AdInfo adInfo, AdCallback callback);
}
