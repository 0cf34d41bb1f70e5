/*
 * Keeps one process-wide holder for the host's settings and the app Context. The settings stay
 * null until setHost is called, and the Context is looked up on the first getContext call and kept
 * from then on.
 */
package core.runtime.support.config.context;

import android.content.Context;

import core.runtime.support.config.host.HostConfig;

/** The app Context and the host settings handed in by the host, if any. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private HostConfig host;
    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public HostConfig getHost() {
        return host;
    }

    public void setHost(HostConfig host) {
        this.host = host;
    }

    public Context getContext() {
        if (context == null) {
            try {
                // The running Application is fetched by reflection; on failure null is returned
                // and nothing is stored, so a later call tries again.
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }
}
