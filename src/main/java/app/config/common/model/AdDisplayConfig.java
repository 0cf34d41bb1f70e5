/*
 * Reads a JSON configuration into public fields: two ints, two optional event objects, an optional
 * list of range entries, and a list of placements that is also indexed by id. Missing numbers read
 * as 0, because optInt is used throughout. All nested classes are inner classes, built only from
 * this constructor. A parse error stops the constructor early and keeps whatever was filled in
 * before it.
 */
package app.config.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.TextCodec;
import app.config.base.util.common.Logger;

/**
 * Parses a JSON configuration object into its nested entries.
 */
public class AdDisplayConfig {
    public int offset;
    public int value;
    public AdEvent first;
    public AdEvent second;
    public StringDecoder decoder;
    public List<Placement> items;
    public HashMap<String, Placement> itemsById;
    public String tag = AdDisplayConfig.class.getSimpleName();

    public AdDisplayConfig(JSONObject jsonObject) {

        // With null input every field keeps its default, including items and itemsById, which stay
        // null.
        if (jsonObject == null) {
            Logger.log(tag, StringCodec.decode(new byte[]{}, 117));
            return;
        }

        try {
            value = jsonObject.optInt(StringCodec.decode(new byte[]{109, 80, 67, 102, 54, 76, 102, 97, 117, 56, 77, 61, 10}, 235));
            offset = jsonObject.optInt(TextCodec.decode(new byte[]{}, 255));

            if (jsonObject.optJSONObject(StringCodec.decode(new byte[]{}, 203)) != null) {

                first = new AdEvent(jsonObject.optJSONObject(TextCodec.decode(new byte[]{}, 119)));
            }

            // Unlike the first event, a missing second event is logged.
            if (jsonObject.optJSONObject(StringCodec.decode(new byte[]{}, 0)) != null) {
                second = new AdEvent(jsonObject.optJSONObject(TextCodec.decode(new byte[]{}, 158)));
            } else {
                Logger.log(tag, StringCodec.decode(new byte[]{}, 148));
            }

            if (jsonObject.optJSONArray(StringCodec.decode(new byte[]{}, 157)) != null) {
                decoder = new StringDecoder(jsonObject.optJSONArray(StringCodec.decode(new byte[]{}, 50)));
            }

            JSONArray appsConfig = jsonObject.optJSONArray(StringCodec.decode(new byte[]{}, 223));

            // The lists are created only once the earlier fields have been read, so an exception
            // before this point leaves them null.
            items = new ArrayList<>();
            itemsById = new HashMap<>();

            if (appsConfig != null && appsConfig.length() > 0) {
                for (int i = 0; i < appsConfig.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // keeps the placements parsed up to that element.
                    JSONObject jo = appsConfig.getJSONObject(i);
                    Placement p = new Placement(jo);
                    // On duplicate ids the map keeps the last placement, while the list keeps all
                    // of them in order.
                    itemsById.put(Placement.getId(p), p);
                    items.add(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the second event, despite the name. It is null when that object was absent.
     */
    public AdEvent getImageUrl() {
        return second;
    }

    /**
     * Returns the first event, despite the name. It is null when that object was absent.
     */
    public AdEvent getConfigValue() {
        return first;
    }

    public StringDecoder onImageLoaded() {
        return decoder;
    }

    public int parseInt() {
        return value;
    }

    public int adjustForNotch() {
        return offset;
    }

    public class Placement {
        public String id;
        public int width;
        public int padding;
        public int height;


        public Placement(JSONObject jo) {
            id = jo.optString(StringCodec.decode(new byte[]{}, 64));
            // A missing width reads as -1, which tells it apart from an explicit 0. Height and
            // padding default to 0.
            width = jo.optInt(TextCodec.decode(new byte[]{}, 254), -1);
            height = jo.optInt(TextCodec.decode(new byte[]{}, 186));
            padding = jo.optInt(StringCodec.decode(new byte[]{}, 13));
        }

        /**
         * A static accessor for the id, used as the map key when indexing placements.
         */
        public static String getId(Placement holder) {
            return holder.id;
        }

    }

    public class CacheListener {
        public String id;
        public int start;
        public int end;
        public int step;

        public CacheListener(JSONObject jsonObject) {
            // optString gives "" for a missing id, so entries without ids share one map key.
            id = jsonObject.optString(TextCodec.decode(new byte[]{}, 205));
            start = jsonObject.optInt(TextCodec.decode(new byte[]{}, 108));
            end = jsonObject.optInt(StringCodec.decode(new byte[]{}, 116));
            step = jsonObject.optInt(StringCodec.decode(new byte[]{}, 20));
        }

    }

    public class StringDecoder {
        public List<CacheListener> listeners = new ArrayList<>();
        public HashMap<String, CacheListener> listenersById = new HashMap<>();

        /**
         * A non-object element stops the loop. The entries read up to that point are kept in both
         * collections, and the last one wins for a duplicate id.
         */
        public StringDecoder(JSONArray images) {
            try {
                for (int i = 0; i < images.length(); i++) {
                    JSONObject jo = images.getJSONObject(i);
                    CacheListener image = new CacheListener(jo);
                    listeners.add(image);
                    listenersById.put(image.id, image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class AdEvent {
        public int code;
        public int duration;
        public int count;
        public int delay;

        public AdEvent(JSONObject jsonObject) {
            code = jsonObject.optInt(TextCodec.decode(new byte[]{}, 94));
            duration = jsonObject.optInt(StringCodec.decode(new byte[]{}, 166));
            jsonObject.optInt(TextCodec.decode(new byte[]{}, 56));
            this.count = jsonObject.optInt(TextCodec.decode(new byte[]{}, 212));
            this.delay = jsonObject.optInt(TextCodec.decode(new byte[]{}, 27));
        }


    }

}
