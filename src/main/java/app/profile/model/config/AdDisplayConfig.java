/*
 * Parses one JSON object into ad display settings: two event blocks, a list of screen entries and
 * a list of placements. The placements are also indexed by their leftListener. The nested classes
 * each parse their own JSON object with optInt/optString defaults, so missing keys yield 0, -1 or
 * empty values rather than errors. All parsing happens in the constructors; the getters only
 * return what was parsed.
 */
package app.profile.model.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.KeyDecoder;
import guard.strings.strings.codec.codec.TextDecoder;
import app.profile.core.util.log.Logger;

public class AdDisplayConfig {
    public AdEvent secondary;
    public AdEvent imageUrl;
    public StringDecoder banner;
    public int size;
    public int type;
    public List<Placement> holders;
    public HashMap<String, Placement> holderMap;
    /**
     * Used as the log tag when no JSON object is given.
     */
    public String className = AdDisplayConfig.class.getSimpleName();

    public AdDisplayConfig(JSONObject parent) {
        // With a null object every field keeps its default, so holders and holderMap stay null and
        // the objects stay unset.
        if (parent != null) {
            // One try covers all steps; the step shown that can throw is getJSONObject in the loop
            // below, when an element is not an object. Placements parsed before that element are
            // kept.
            try {
                size = parent.optInt(TextDecoder.decode(new byte[]{-93, -49, -90, -59, -82, -15, -100, -3, -123}, 192));
                type = parent.optInt(TextDecoder.decode(new byte[]{}, 19));
                parent.optInt(TextDecoder.decode(new byte[]{}, 87));
                parent.optInt(TextDecoder.decode(new byte[]{}, 66));
                // secondary, imageUrl and banner stay null unless their JSON value is present with
                // the right type.
                if (parent.optJSONObject(TextDecoder.decode(new byte[]{}, 128)) != null) {
                    secondary = new AdEvent(parent.optJSONObject(TextDecoder.decode(new byte[]{}, 80)));
                }
                if (parent.optJSONObject(TextDecoder.decode(new byte[]{}, 245)) != null) {
                    imageUrl = new AdEvent(parent.optJSONObject(KeyDecoder.decode(new byte[]{}, 235)));
                }
                if (parent.optJSONArray(KeyDecoder.decode(new byte[]{}, 38)) != null) {
                    banner = new StringDecoder(parent.optJSONArray(TextDecoder.decode(new byte[]{}, 206)));
                }
                JSONArray placements = parent.optJSONArray(TextDecoder.decode(new byte[]{}, 245));
                // Both collections are created here even when there are no placements, so code
                // after a non-null parse can iterate them without a null check.
                holders = new ArrayList<>();
                holderMap = new HashMap<>();
                if (placements != null && placements.length() > 0) {
                    for (int i = 0; i < placements.length(); i++) {
                        JSONObject placement = placements.getJSONObject(i);
                        Placement holder = new Placement(placement);
                        // Placements that share a leftListener share one map key, so the last one
                        // wins in holderMap while the list keeps them all.
                        holderMap.put(Placement.getLeftListener(holder), holder);
                        holders.add(holder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.log(className, TextDecoder.decode(new byte[]{}, 13));
        }
    }

    public AdEvent getImageUrl() {
        return imageUrl;
    }

    public StringDecoder getBanner() {
        return banner;
    }

    public int getSize() {
        return size;
    }

    public AdEvent parseInt() {
        return secondary;
    }

    public int getType() {
        return type;
    }

    /**
     * Inner class, so it needs an enclosing AdDisplayConfig. It parses each array element into a
     * CacheListener, adding it to both the list and the key map. Parsing stops at the first
     * element that is not an object and keeps those before it.
     */
    public class StringDecoder {
        public List<CacheListener> listeners = new ArrayList<>();
        public HashMap<String, CacheListener> listenerMap = new HashMap<>();

        public StringDecoder(JSONArray screen) {
            try {
                for (int i = 0; i < screen.length(); i++) {
                    JSONObject screenJSON = screen.getJSONObject(i);
                    CacheListener listener = new CacheListener(screenJSON);
                    listeners.add(listener);
                    // Duplicate keys leave the last entry in the map, while every entry stays in
                    // the list.
                    listenerMap.put(listener.key, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a key with a Placement parsed from the same JSON object, so one object supplies both.
     */
    public class CacheListener {
        public String key;
        public Placement holder;

        public CacheListener(JSONObject parent) {
            key = parent.optString(TextDecoder.decode(new byte[]{}, 137));
            holder = new Placement(parent);
        }
    }

    /**
     * One placement's settings. Most fields default to -1 when the key is missing; id,
     * addContentView and bottomLayout default to 0.
     */
    public class Placement {
        public String leftListener;
        public int id;
        public int width;
        public int height;
        public int radius;
        public int margin;
        public int buildAdView;
        public int adjustForNotch;
        public int getDelaySeconds;
        public int isPostSplash;
        public int bottomViewId;
        public int addContentView;
        public int bottomLayout;

        public Placement(JSONObject placement) {
            leftListener = placement.optString(KeyDecoder.decode(new byte[]{}, 175));
            id = placement.optInt(TextDecoder.decode(new byte[]{}, 72));
            width = placement.optInt(KeyDecoder.decode(new byte[]{}, 85), -1);
            height = placement.optInt(KeyDecoder.decode(new byte[]{}, 128), -1);
            radius = placement.optInt(KeyDecoder.decode(new byte[]{}, 47), -1);
            margin = placement.optInt(KeyDecoder.decode(new byte[]{}, 29), -1);
            buildAdView = placement.optInt(TextDecoder.decode(new byte[]{}, 252), -1);
            adjustForNotch = placement.optInt(TextDecoder.decode(new byte[]{}, 54), -1);
            getDelaySeconds = placement.optInt(KeyDecoder.decode(new byte[]{}, 119), -1);
            isPostSplash = placement.optInt(TextDecoder.decode(new byte[]{}, 247), -1);
            bottomViewId = placement.optInt(KeyDecoder.decode(new byte[]{}, 136), -1);
            addContentView = placement.optInt(TextDecoder.decode(new byte[]{}, 180));
            bottomLayout = placement.optInt(TextDecoder.decode(new byte[]{}, 240));
        }

        /**
         * Returns the value used as this placement's key in holderMap.
         */
        public static String getLeftListener(Placement appContextHolder) {
            return appContextHolder.leftListener;
        }
    }

    /**
     * Event settings: code, count, offset and limit default to -1 when missing; id, step and
     * interval default to 0.
     */
    public class AdEvent {
        public int id;
        public int code;
        public int count;
        public int offset;
        public int limit;
        public int step;
        public int interval;

        public AdEvent(JSONObject parent) {
            id = parent.optInt(KeyDecoder.decode(new byte[]{}, 218));
            code = parent.optInt(KeyDecoder.decode(new byte[]{}, 123), -1);
            count = parent.optInt(TextDecoder.decode(new byte[]{}, 254), -1);
            offset = parent.optInt(TextDecoder.decode(new byte[]{}, 70), -1);
            limit = parent.optInt(KeyDecoder.decode(new byte[]{}, 150), -1);
            step = parent.optInt(TextDecoder.decode(new byte[]{}, 178));
            interval = parent.optInt(TextDecoder.decode(new byte[]{}, 65));
        }
    }
}
