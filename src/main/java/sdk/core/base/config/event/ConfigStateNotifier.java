/*
 * Process-wide list of config listeners, each registered once; notifyState calls them in
 * registration order with the event and status.
 */
package sdk.core.base.config.event;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered parts of each change of the online config. */
public class ConfigStateNotifier {
    private static final ConfigStateNotifier INSTANCE = new ConfigStateNotifier();

    private final List<StateCallback> callbacks = new ArrayList<>();

    public static ConfigStateNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void register(StateCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyState(ConfigEvent event, ConfigStatus status) {
        List<StateCallback> copy;
        synchronized (this) {
            // The copy is made under the lock and the callbacks run outside it, so a callback may
            // register another without blocking; one added during a notify hears only later ones.
            copy = new ArrayList<>(callbacks);
        }
        for (StateCallback callback : copy) {
            callback.onStateChanged(event, status);
        }
    }

    public interface StateCallback {
        void onStateChanged(ConfigEvent event, ConfigStatus status);
    }
}
