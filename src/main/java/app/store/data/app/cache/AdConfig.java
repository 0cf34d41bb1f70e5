/*
 * Holds the current image/plaque ad's settings in process-wide static fields and a shared string
 * parameter map, and keeps reported events in an in-memory list. ImageAdView reads the id,
 * category, file name, device type and layout params from here, writes its computed size and
 * margins back through setValue, and adds failures through report. Nothing here is synchronized.
 */
package app.store.data.app.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The current image/plaque ad's config (id, name, category, picture, device type, params) and its reports. */
public class AdConfig {
    public static String adId = "";
    public static String adName = "";
    public static String category = "";
    public static String fileName = "";
    public static String deviceType = "";
    public static final HashMap<String, String> params = new HashMap<>();
    public static final List<String[]> reports = new ArrayList<>();

    public static String getAdId() { return adId; }
    public static String getAdName() { return adName; }
    public static String getCategory() { return category; }
    public static String getFileName() { return fileName; }
    public static String getDeviceType() { return deviceType; }

    public static String getParam(String key) {
        return params.get(key);
    }

    /**
     * A missing key gives null, which Integer.parseInt rejects with NumberFormatException, so a
     * missing key returns 0 just like non-numeric text.
     */
    public static int getOffset(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setValue(String key, String value) {
        params.put(key, value);
    }

    /**
     * Each report becomes a four-element array; entries are only appended, in call order.
     */
    public static void report(String event, String message, String ext1, String ext2) {
        reports.add(new String[]{event, message, ext1, ext2});
    }
}
