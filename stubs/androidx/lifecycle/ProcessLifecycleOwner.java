/*
 * Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, an AAR): the whole
 * app's lifecycle, moved by its Activities' callbacks. ProcessLifecycleOwnerInitializer (a
 * provider in the manifest, as in lifecycle-process) attaches it to the Application at start.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final Registry registry = new Registry();
    private int started;
    private int resumed;
    private boolean attached;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    static void init(Context context) {
        INSTANCE.attach((Application) context.getApplicationContext());
    }

    private synchronized void attach(Application application) {
        if (attached) {
            return;
        }
        attached = true;
        registry.move(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++started == 1) {
                    registry.move(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (++resumed == 1) {
                    registry.move(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed > 0 && --resumed == 0) {
                    registry.move(Lifecycle.Event.ON_PAUSE);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    registry.move(Lifecycle.Event.ON_STOP);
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

    /** Keeps the state and tells each event observer of every move. */
    private final class Registry extends Lifecycle {
        private final List<LifecycleEventObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        void move(Event event) {
            state = event.getTargetState();
            for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observer instanceof LifecycleEventObserver) {
                observers.add((LifecycleEventObserver) observer);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    }
}
