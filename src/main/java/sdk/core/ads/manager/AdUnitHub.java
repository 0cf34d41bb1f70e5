package sdk.core.ads.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub of the ad units: it queues the requests, keeps which units have an ad ready, counts the
 * retries, and hands results to the registered event sinks. The ad network behind it (a host) reports
 * through onResult.
 */
public class AdUnitHub {
    private static final AdUnitHub INSTANCE = new AdUnitHub();

    private final List<ResultSink> sinks = new CopyOnWriteArrayList<>();
    private final List<AdRequest> queue = new ArrayList<>();
    private final LinkedHashSet<String> readyUnits = new LinkedHashSet<>();
    private final Map<String, Integer> retries = new HashMap<>();
    private final List<String[]> loads = new ArrayList<>();

    /** Receives each ad result with the context of its request. */
    public interface ResultSink {
        void onEvent(AdUnitResult ad, Context context);
    }

    /** Answers requestAd with the unit's state. */
    public interface Callback4 {
        void onResult(Unit result, String extra);
    }

    /** A unit's state when asked for. */
    public static class Unit {
        private final String unitId;
        private final boolean ready;

        Unit(String unitId, boolean ready) {
            this.unitId = unitId;
            this.ready = ready;
        }

        public boolean isReady() {
            return ready;
        }

        public String getUnitId() {
            return unitId;
        }
    }

    public static AdUnitHub getInstance() {
        return INSTANCE;
    }

    public void startRequest(ResultSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    synchronized int enqueue(AdRequest request, Context context) {
        queue.add(request);
        return queue.size() - 1;
    }

    /** The ad network's answer to a request: dequeues it, marks the unit ready on success, tells the sinks. */
    public void onResult(AdUnitResult ad, Context context) {
        synchronized (this) {
            for (int i = 0; i < queue.size(); i++) {
                if (ad.getUnitId() != null && ad.getUnitId().equals(queue.get(i).getAdUnitId())) {
                    queue.remove(i);
                    break;
                }
            }
            if (ad.getCode() == AdUnitResult.CODE_OK) {
                readyUnits.add(ad.getUnitId());
            }
        }
        for (ResultSink sink : sinks) {
            sink.onEvent(ad, context);
        }
    }

    /** Whether some unit has an ad ready to show. */
    public synchronized boolean isAvailable() {
        return !readyUnits.isEmpty();
    }

    public synchronized void scheduleRetry(String reason, String unitId) {
        Integer n = retries.get(unitId);
        retries.put(unitId, n == null ? 1 : n + 1);
    }

    public synchronized int getRetryCount(String unitId) {
        Integer n = retries.get(unitId);
        return n == null ? 0 : n;
    }

    public synchronized boolean isLoaded(String source, String unitId) {
        return readyUnits.contains(unitId);
    }

    /** Records that the unit's ad is taken for use by source. */
    public synchronized void loadAd(String source, String unitId) {
        loads.add(new String[]{source, unitId});
    }

    public synchronized List<String[]> getLoads() {
        return new ArrayList<>(loads);
    }

    public void requestAd(String unitId, Callback4 callback) {
        boolean ready;
        synchronized (this) {
            ready = readyUnits.contains(unitId);
        }
        callback.onResult(new Unit(unitId, ready), unitId);
    }

    /** The ready ad of readyUnitId was shown for requestedUnitId: it is used up. */
    public synchronized void onShown(String readyUnitId, String requestedUnitId) {
        readyUnits.remove(readyUnitId);
    }
}
