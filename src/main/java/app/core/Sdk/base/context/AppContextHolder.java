package app.core.Sdk.base.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the Activity on top. It attaches to the process's Application when used (or when the
 * start hands it one with register) and follows its Activities' callbacks from then on.
 */
public class AppContextHolder implements Application.ActivityLifecycleCallbacks {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Application application;
    private WeakReference<Activity> top = new WeakReference<>(null);

    public static AppContextHolder getInstance() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) INSTANCE.register((Application) app);
        } catch (ReflectiveOperationException e) {
            // no process Application: register() must be called
        }
        return INSTANCE;
    }

    public synchronized void register(Application app) {
        if (application == app) return;
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The top Activity as a Context, else the Application. */
    public Context getActivity() {
        Activity activity = top.get();
        return activity != null ? activity : application;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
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
        if (top.get() == activity) top = new WeakReference<>(null);
    }
}
