/*
 * Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, an AAR): the whole
 * app's lifecycle, moved by its Activities' callbacks. It attaches to the process's Application
 * on first use (the real one is attached by a start-up provider).
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private int started;
    private int resumed;
    private Application application;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                INSTANCE.attach((Application) app);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return INSTANCE;
    }

    private synchronized void attach(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        started = 0;
        resumed = 0;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++started == 1) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (++resumed == 1) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // ON_PAUSE here, and ON_STOP below, go out as soon as the count reaches zero. The
                // library holds them back for 700 ms, so that an activity recreated on a
                // configuration change does not pause and stop the whole app.
                if (resumed > 0 && --resumed == 0) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
