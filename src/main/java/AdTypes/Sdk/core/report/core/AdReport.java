/*
 * Writes ad settings and ad events to the stats side. initialize saves two flags into the
 * analytics preferences on a new thread. report builds a string map from an ad item one second
 * later on the main thread and records it as an event. onImageLoaded saves a given map only when
 * the stored config switch is on. The static timer is shared state: report adds it to the map when
 * it is non-zero and sets it back to 0 after a successful save.
 */
package AdTypes.Sdk.core.report.core;

import static guard.strings.strings.codec.codec.TextDecoder.decode;

import android.text.TextUtils;

import com.config.ConfigStore;
import com.vivo.ad.model.b;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import AdTypes.Sdk.base.base.core.AppContextHolder;
import ad.stats.sdk.common.utils.MainThread;
import ad.stats.core.common.util.Logger;
import AdTypes.Sdk.base.core.util.EventRecorder;
import AdTypes.Sdk.base.core.analytics.AnalyticsHolder;
import guard.strings.strings.codec.codec.StringDecoder;

public class AdReport {
    /**
     * Keyed by item.L(); report fills it with a field read from the item's H().s() JSON, and
     * nothing in this class clears it.
     */
    public static HashMap<String, String> TAG = new HashMap<>();
    /**
     * Nothing in this class sets it to a non-zero value. report sends it only when non-zero and
     * resets it after saving, so a value goes out with at most one saved event.
     */
    public static int timer;

    public static void initialize(final boolean enableOfflineAd, final boolean showAdDebug) {
        // The preferences write runs on its own thread, so the caller does not wait on storage,
        // and the log line below may run before the write.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no analytics holder set, both flags are dropped and only the log line still
                // runs.
                if (AnalyticsHolder.defaultPrefsName != null) {
                    HashMap<String, String> prefsAdConfig = new HashMap<>();
                    prefsAdConfig.put(decode(new byte[]{}, 240), (enableOfflineAd ?
                            StringDecoder.decode(new byte[]{}, 218) : decode(new byte[]{}, 136)));
                    prefsAdConfig.put(StringDecoder.decode(new byte[]{}, 161), showAdDebug ?
                            decode(new byte[]{50, 103, 61, 61, 10}, 235) : decode(new byte[]{56, 103, 61, 61, 10}, 194));
                    AnalyticsHolder.defaultPrefsName.save(
                            AppContextHolder.getInstance().getApplication(),
                            StringDecoder.decode(new byte[]{}, 154), prefsAdConfig);
                }
            }
        }).start();
        Logger.log(decode(new byte[]{}, 232), decode(new byte[]{}, 199) + enableOfflineAd +
                decode(new byte[]{}, 131) + showAdDebug);
    }

    public static void report(final b item) {
        // Runs 1000 ms later on the main thread; item is captured, so it must still be usable
        // then.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log(decode(new byte[]{}, 98), decode(new byte[]{}, 102) + item.toString());
                try {
                    HashMap map = new HashMap<>();
                    map.put(StringDecoder.decode(new byte[]{}, 3), item.L());

                    String brandName = item.D();
                    // A TAG entry is added only when L() is non-null and D() is non-empty and
                    // contains the marker text.
                    if (item.L() != null && !TextUtils.isEmpty(brandName)
                            && brandName.contains(decode(new byte[]{}, 160))) {
                        String info = item.H().s();
                        JSONObject jsonInfo = new JSONObject(info);
                        TAG.put(item.L(), jsonInfo.optString(StringDecoder.decode(new byte[]{}, 248)));
                    }
                    // Numbers are joined with "" so that every value in the map is a string.
                    map.put(decode(new byte[]{}, 175), "" + item.n());
                    map.put(StringDecoder.decode(new byte[]{}, 133), "" + item.l());
                    map.put(decode(new byte[]{}, 149),
                            item.e0() ? decode(new byte[]{}, 40) : StringDecoder.decode(new byte[]{}, 37));

                    // The H() JSON is parsed again here, separately from the TAG branch above.
                    if (item.H() != null) {
                        String info = item.H().s();
                        JSONObject jsonInfo = new JSONObject(info);

                        map.put(decode(new byte[]{}, 159), item.H().e());
                        map.put(StringDecoder.decode(new byte[]{}, 180),
                                jsonInfo.optString(decode(new byte[]{}, 22)));
                    }
                    if (item.g() != null) {
                        map.put(StringDecoder.decode(new byte[]{}, 200), item.g().e());
                    }
                    if (timer != 0) {
                        map.put(decode(new byte[]{}, 195), "" + timer);
                    }
                    EventRecorder.save(AppContextHolder.getInstance().getContext(),
                            decode(new byte[]{}, 15), map);
                    // The reset runs only after a save; if an exception is thrown, the catch skips
                    // it and the value stays for the next report.
                    timer = 0;
                } catch (Exception e) {
                    // Any failure, such as malformed JSON from H().s(), drops the whole event and
                    // leaves only this log line.
                    Logger.log(decode(new byte[]{}, 208), decode(new byte[]{}, 165));
                }
            }
        }, 1000);
    }

    public static void onImageLoaded(final HashMap map) {
        // The gate comes first: unless the config switch reads 1, nothing is saved or logged.
        if (!leftListener()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AnalyticsHolder.defaultPrefsName != null) {
                    AnalyticsHolder.defaultPrefsName.save(AppContextHolder.getInstance().getApplication(),
                            StringDecoder.decode(new byte[]{}, 100), map);
                }
            }
        }).start();
        Logger.log(decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 187) + map.toString());
    }

    // True only when the stored config carries the switch with value 1.
    private static boolean leftListener() {
        // An empty config logs and returns false, and so do JSON without the key and a parse
        // error.
        String config = ConfigStore.fetchConfig(StringDecoder.decode(new byte[]{}, 92));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonConfig = new JSONObject(config);
                if (jsonConfig.has(decode(new byte[]{}, 235))) {
                    // The key tested with has() and the key read by getInt() are given separately.
                    // If the second is missing or not a number, getInt throws JSONException and
                    // the result is false.
                    int adFiter = jsonConfig.getInt(decode(new byte[]{}, 14));
                    Logger.log(decode(new byte[]{}, 75), decode(new byte[]{}, 132) + adFiter);
                    return adFiter == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 69), decode(new byte[]{}, 240));
        }
        return false;
    }
}
