/*
 * Process-wide store for the ad layer: registered controllers without duplicates, every tracked ad
 * event in arrival order, and the latest result per ad unit id. The two lists are copy-on-write,
 * so adds may run beside reads; the map is touched only under the object lock.
 */
package sdk.core.ads.manager;

import android.content.Context;

import com.gartator.ads.AdController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the registered ad controllers, the last result of each unit and the tracked ad events. */
public class AdControllerRegistry {
    private static final AdControllerRegistry INSTANCE = new AdControllerRegistry();

    private final List<AdController> controllers = new CopyOnWriteArrayList<>();
    private final Map<String, AdUnitResult> lastResults = new HashMap<>();
    private final List<AdUnitResult> tracked = new CopyOnWriteArrayList<>();

    public static AdControllerRegistry getInstance() {
        return INSTANCE;
    }

    public void addController(AdController controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public List<AdController> getControllers() {
        // Returns a snapshot, so a caller iterating it sees no later additions and cannot change
        // the registry.
        return new ArrayList<>(controllers);
    }

    public void trackEvent(AdUnitResult ad, Context context) {
        tracked.add(ad);
    }

    public List<AdUnitResult> getTracked() {
        return new ArrayList<>(tracked);
    }

    public synchronized void recordResult(AdUnitResult ad) {
        // A later result for the same unit id replaces the earlier one.
        lastResults.put(ad.getUnitId(), ad);
    }

    public synchronized AdUnitResult getLastResult(String unitId) {
        return lastResults.get(unitId);
    }
}
