package sdk.services.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.an.analytics.AnalyticsManager;
import com.bellafen.twd.ServiceLoader;

import java.lang.ref.WeakReference;

import app.net.core.PageModels.client.model.AnalyticsService;
import sdk.services.api.registry.spi.types.ActivityFollower;

/**
 * Follows the app's activities, so that the game bridge can reach the one in front (the last resumed),
 * and hands their resume and pause, and the game's end, to the analytics plug-ins.
 */
public class GameLifecycle implements ActivityFollower, Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> current = new WeakReference<>(null);

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        if (analytics != null) {
            analytics.activityOnResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        if (analytics != null) {
            analytics.activityOnPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        // the game's end, as the ad manager takes it: the Activity the ads show over
        if (ad.sdk.common.common.core.AppContextHolder.getInstance().getActivity() == activity) {
            AnalyticsManager.getInstance().activityOnDestroy(activity);
        }
    }
}
