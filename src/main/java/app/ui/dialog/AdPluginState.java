package app.ui.dialog;

import android.content.Context;

/** The ad plugin's state: started once with the app context, enabled or not, reset on request. */
public class AdPluginState {
    private static final AdPluginState INSTANCE = new AdPluginState();

    private Context context;
    private boolean started;
    private boolean enabled = true;
    private int windowResizes;

    public static AdPluginState getInstance() {
        return INSTANCE;
    }

    /** Starts the plugin with the app context; a second call waits for nothing and keeps the first. */
    public synchronized void start(Context context) throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
        if (started) return;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        started = true;
    }

    public synchronized void reset() {
        started = false;
        context = null;
        windowResizes = 0;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void resizeWindow() {
        if (started) windowResizes++;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized int getWindowResizes() {
        return windowResizes;
    }

    public synchronized Context getContext() {
        return context;
    }
}
