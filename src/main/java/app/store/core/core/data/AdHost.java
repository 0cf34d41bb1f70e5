/*
 * Reads the host for ad views live from app.core's AppContextHolder on each call, so results
 * follow the top Activity as it changes.
 */
package app.store.core.core.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.Sdk.base.context.AppContextHolder;

/** The host the ad views show in: the top Activity and the Application. */
public class AdHost {
    private static final AdHost HOST = new AdHost();

    public static AdHost getHost() {
        return HOST;
    }

    public Activity getActivity() {
        return AppContextHolder.getInstance().getTopActivity();
    }

    public Context getContext() {
        // Gives the top Activity, else the Application, and null if neither is known yet.
        return AppContextHolder.getInstance().getActivity();
    }

    public Application getApplication() {
        Context context = AppContextHolder.getInstance().getActivity();
        // Null when no context is known; otherwise the context's application context, cast to
        // Application.
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
