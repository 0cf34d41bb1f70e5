/*
 * Holds a public enabled flag; subclasses implement leftListener with an empty Listener type.
 */
package app.ad.sdk.callback;

import app.ad.sdk.model.AdSdkInitializer;

public abstract class AppContextHolder {
    public boolean enabled;

    public interface Listener {
    }

    public abstract void leftListener(AdSdkInitializer newActivity, Listener adListener);
}
