/*
 * Application-wide activity callbacks that keep AccountManager's current-activity reference and
 * per-class status map in step with the activity lifecycle. Created, started and resumed each make
 * the activity current. Resumed marks its class true, while paused and state-saving mark it false,
 * and stopped removes the entry. The map is keyed by canonical class name, so two live instances
 * of one class share a single entry.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;


/** Web mode: keeps the current activity (the page host for the next web page) and which activities are active. */
public class AccountLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public AccountLifecycleCallbacks(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AccountManager.setCurrentActivity(manager, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AccountManager.setCurrentActivity(manager, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setCurrentActivity(manager, activity);
        AccountManager.getStatusMap(manager).put(activity.getClass().getCanonicalName(), true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AccountManager.getStatusMap(manager).put(activity.getClass().getCanonicalName(), false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AccountManager.getStatusMap(manager).remove(activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AccountManager.getStatusMap(manager).put(activity.getClass().getCanonicalName(), false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only if the destroyed activity is still the current one, so a
        // newer activity set by a later create or resume is kept.
        if (AccountManager.getCurrentActivity(manager) == activity) {
            AccountManager.setCurrentActivity(manager, null);
        }
    }
}
