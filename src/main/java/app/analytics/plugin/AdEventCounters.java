/*
 * Counts ad events in preferences and forwards chosen events to a listener. handleAdEvent is the
 * entry point: for one decoded event name with non-null params, it bumps two per-key counters. It
 * then calls the listener only if setFilters has stored a list containing that event and
 * setListener has stored a listener. All state lives in the shared instance that getInstance
 * creates on first use.
 */
package app.analytics.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.internal.crypto.storage.Logger;
import ad.stats.sdk.common.utils.Prefs;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AdEventCounters {

    /**
     * A null listener is ignored, and the previous listener is kept.
     */
    public void setListener(AdMonitor.Listener leftListener) {
        Logger.log(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 110) + leftListener);
        if (leftListener != null) {
            this.listener = leftListener;
        }
    }

    /**
     * Increments the stored counter for the slot named in the event parameters.
     * @param paramMap
     */
    public final void incrementEventCount(HashMap<String, String> paramMap) {
        Logger.log(TextDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 90) + paramMap);
        // paramMap must be non-null; a missing key is appended to the preference name as "null".
        String key = paramMap.get(TextDecoder.decode(new byte[]{}, 167));
        // Reads the count under one decoded prefix plus the key and writes the incremented count
        // under a decoded prefix plus the key; a missing entry counts as 0, so the first event
        // stores 1.
        int value = Prefs.getInt(StringDecoder.decode(new byte[]{}, 191) + key, 0) + 1;
        Prefs.putInt(StringDecoder.decode(new byte[]{}, 2) + key, value);
    }

    /**
     * Updates the counters for a matching event and notifies the listener
     * when the event type is among the filters.
     * @param event
     * @param params
     */
    public void handleAdEvent(String event, HashMap<String, String> params) {
        Logger.log(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 48) + event + StringDecoder.decode(new byte[]{}, 20) + params);
        if (StringDecoder.decode(new byte[]{}, 156).equals(event) && params != null) {
            incrementEventCount(params);
            incrementMatchedCount(params);
            if (filters != null && filters.contains(event)) {
                if (listener != null) {
                    listener.onAdEvent(event, params);
                }
            }
        }
    }

    /**
     * A null or empty list leaves the current filters unchanged.
     */
    public void setFilters(ArrayList<String> adPositions) {
        Logger.log(TextDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 234) + adPositions);
        if (adPositions != null && adPositions.size() > 0) {
            this.filters = adPositions;
        }
    }

    // Only counts when the second parameter is present and differs from the marker value
    public final void incrementMatchedCount(HashMap<String, String> paramMap) {
        Logger.log(TextDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 118) + paramMap);
        String key = paramMap.get(StringDecoder.decode(new byte[]{}, 57));
        String adId = paramMap.get(StringDecoder.decode(new byte[]{}, 80));
        // TextUtils.isEmpty treats both null and "" as absent, so neither is counted.
        if (!TextUtils.isEmpty(adId) && !StringDecoder.decode(new byte[]{}, 57).equals(adId)) {
            int value = Prefs.getInt(StringDecoder.decode(new byte[]{}, 133) + key, 0) + 1;
            Prefs.putInt(TextDecoder.decode(new byte[]{}, 198) + key, value);
        }
    }

    public static AdEventCounters instance;
    public AdMonitor.Listener listener;
    public ArrayList<String> filters;

    /**
     * The instance is created on the first call; the public static field can also be assigned
     * directly.
     */
    public static AdEventCounters getInstance() {
        if (instance == null) {
            instance = new AdEventCounters();
        }
        return instance;
    }

}
