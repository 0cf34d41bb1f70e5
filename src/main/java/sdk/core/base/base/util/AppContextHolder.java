/*
 * Process-wide holder of the SDK glue's application context: init stores it, and until then
 * getContext asks the framework for the running Application by reflection on each call, null if
 * that fails.
 */
package sdk.core.base.base.util;

import android.content.Context;

/** Holds the application context for the SDK glue; until one is set, the running Application. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // One volatile read, so the check and the return see the same value.
        Context set = context;
        if (set != null) {
            return set;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
