/*
 * Keeps one process-wide Context, preferring the application context; when none was set, it finds
 * the current Application by reflection and caches it.
 */
package app.analytics.core.core.common;

import android.content.Context;

/** Holds the application Context for the analytics glue. */
public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();
    private Context context;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    /** The Context set, else the process's Application. */
    public Context getContext() {
        if (context == null) {
            try {
                // If currentApplication returns null, the field stays null and a later call tries
                // again.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }

    public void setContext(Context context) {
        // Stores the application context when there is one, so a passed Activity is not held; null
        // clears the field.
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
