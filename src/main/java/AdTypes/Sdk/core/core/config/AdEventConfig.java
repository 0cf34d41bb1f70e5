/*
 * Loads the ad event configuration from JSON and answers lookups in it. load first parses a JSON
 * asset and keeps it if its enabled flag is 1; otherwise it tries JSON text stored in an XML file
 * in the app's files directory, and falls back to the asset result if that fails. parseJson fills
 * three lists (ad events with their AdInfo entries, cache listeners, and name/id groups), and
 * findAdInfo then searches the events by name and the matching event's AdInfo list by id. A config
 * counts as parsed only when all three arrays are present and non-empty.
 */
package AdTypes.Sdk.core.core.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ad.stats.core.session.util.LoginPromptDialog;
import guard.strings.strings.codec.codec.AdTypesImpl2;
import guard.strings.strings.codec.codec.StringResolver;

public class AdEventConfig {
    public String json;
    public final AdEventList adEvents = new AdEventList();
    public final CacheListenerList cacheListeners = new CacheListenerList();
    public final NameIdGroups nameIdGroups = new NameIdGroups();
    /**
     * True only when the JSON holds the enabled key with the integer 1; load uses it to decide
     * whether the asset config wins.
     */
    public boolean enabled = false;

    public AdEventConfig() {
        // decoded value is discarded
        StringResolver.decode(new byte[]{}, 6);
    }

    /**
     * Returns the text content of the first element with the given tag name in an XML file under
     * getFilesDir, or null when the file is missing, cannot be parsed or lacks that element.
     */
    public static String readSavedConfig(Context context) {
        String filePath = context.getFilesDir().getAbsolutePath() +
                File.separator +
                AdTypesImpl2.decode(new byte[]{}, 74);
        File xmlFile = new File(filePath);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Disallowing DOCTYPE declarations keeps the parser from processing DTDs and external
            // entities in the file; a parser without the feature carries on with its defaults.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not support this feature
        }

        try {
            FileInputStream inputStream = new FileInputStream(xmlFile);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(inputStream);
            Element rootElement = document.getDocumentElement();
            Element nodeList = (Element) rootElement.getElementsByTagName(AdTypesImpl2.decode(new byte[]{}, 210)).item(0);
            if (nodeList != null) {
                return nodeList.getTextContent();
            }
        } catch (Exception e) {
        }
        // Every failure ends here as null, which fromJson then treats as empty input.
        return null;
    }

    /**
     * Preference order: an enabled asset config, else a config parsed from the saved XML whatever
     * its flag, else the asset config even when disabled. For example, an asset with enabled 0 and
     * no saved file returns that disabled asset config; null comes back only when neither source
     * parses.
     */
    public static AdEventConfig load(Context context) {
        String json = readAsset(context);
        AdEventConfig decoderLocal = fromJson(json);
        if (decoderLocal != null && decoderLocal.enabled) {
            return decoderLocal;
        } else {
            String configXml = readSavedConfig(context);
            AdEventConfig decoderConfig = fromJson(configXml);
            return decoderConfig != null ? decoderConfig : decoderLocal;
        }
    }

    /**
     * Null or empty text gives null without parsing; otherwise the object is returned, with json
     * stored, only when parseJson reports all three arrays present and non-empty.
     */
    public static AdEventConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            AdEventConfig data = new AdEventConfig();
            if (data.parseJson(json)) {
                data.json = json;
                return data;
            }
            return null;
        }
    }

    /**
     * Lists the asset root first so a missing file gives null instead of an IOException trace.
     */
    public static String readAsset(Context context) {
        String jsonFile = AdTypesImpl2.decode(new byte[]{}, 204);

        try {
            String[] fileList = context.getAssets().list("");
            boolean jsonExist = false;
            if (fileList != null) {
                for (String file : fileList) {
                    if (file.equals(jsonFile)) {
                        jsonExist = true;
                        break;
                    }
                }
            }

            if (jsonExist) {
                InputStream is = context.getAssets().open(jsonFile);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getJson() {
        return json;
    }

    /**
     * Clears the list so re-parsing replaces earlier groups; an element that is not an object is
     * skipped with a trace. Returns true for any non-empty array, even if nothing was added.
     */
    public final boolean bindNameIdGroups(JSONArray jsonArray) {
        this.nameIdGroups.clear();

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                NameIdGroup data = new NameIdGroup();
                if (data.parse(jsonArray.getJSONObject(i))) {
                    this.nameIdGroups.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.length() > 0;
    }

    /**
     * Same pattern for cache listeners: clear, add each object element, and report whether the
     * array had any elements.
     */
    public final boolean bindCacheListeners(JSONArray jsonArray) {
        this.cacheListeners.clear();

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                CacheListener data = new CacheListener();
                if (data.parse(jsonArray.getJSONObject(i))) {
                    this.cacheListeners.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.length() > 0;
    }

    /**
     * Each section is read only when its key is present; a JSONException, such as a key holding
     * the wrong type, skips the remaining sections and keeps the flags gathered so far. For
     * example, JSON with non-empty event and listener arrays but no group key returns false, so
     * fromJson discards it.
     */
    public final boolean parseJson(String jsonStr) {
        boolean adEvents = false;
        boolean mGameSensor = false;
        boolean bindSet = false;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has(AdTypesImpl2.decode(new byte[]{}, 35))) {
                adEvents = this.parseAdEvents(jsonObject.getJSONArray(StringResolver.decode(new byte[]{}, 146)));
            }

            if (jsonObject.has(StringResolver.decode(new byte[]{}, 230))) {
                mGameSensor = this.bindCacheListeners(jsonObject.getJSONArray(StringResolver.decode(new byte[]{}, 43)));
            }

            if (jsonObject.has(StringResolver.decode(new byte[]{}, 93))) {
                bindSet = this.bindNameIdGroups(jsonObject.getJSONArray(AdTypesImpl2.decode(new byte[]{}, 143)));
            }

            if (jsonObject.has(AdTypesImpl2.decode(new byte[]{}, 155))) {
                // Any integer other than 1 leaves enabled false; a non-numeric value throws and
                // ends parsing.
                this.enabled = jsonObject.getInt(StringResolver.decode(new byte[]{}, 246)) == 1;
            }

            // the following values are read but not kept
            if (jsonObject.has(AdTypesImpl2.decode(new byte[]{}, 186))) {
                jsonObject.getString(AdTypesImpl2.decode(new byte[]{}, 85));
            }

            if (jsonObject.has(AdTypesImpl2.decode(new byte[]{}, 218))) {
                jsonObject.getString(AdTypesImpl2.decode(new byte[]{}, 174));
            }

            if (jsonObject.has(AdTypesImpl2.decode(new byte[]{}, 138))) {
                jsonObject.getString(AdTypesImpl2.decode(new byte[]{}, 201));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adEvents && mGameSensor && bindSet;
    }

    /**
     * Clears adEvents, then keeps each entry whose object has its info array key. Returns true for
     * any non-empty array, even when every entry was dropped.
     */
    public final boolean parseAdEvents(JSONArray jsonArray) {
        this.adEvents.clear();

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                AdEventEntry elem = new AdEventEntry();
                if (elem.parse(jsonArray.getJSONObject(i))) {
                    this.adEvents.add(elem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.length() > 0;
    }

    /**
     * Matches the event name case-insensitively and stops at the first matching entry, so if that
     * entry lacks adId the result is null even when a later entry with the same name would match.
     * Null or empty arguments give null.
     */
    public AdInfo findAdInfo(String eventName, String adId) {
        if (this.adEvents.size() > 0 && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(adId)) {
            for (int i = 0; i < this.adEvents.size(); i++) {
                if (this.adEvents.get(i) != null && AdEventEntry.typeOf(this.adEvents.get(i)).toLowerCase().equals(eventName.toLowerCase())) {
                    return this.adEvents.get(i).findAdInfo(adId);
                }
            }
        }

        return null;
    }

    public static class AdEventList extends ArrayList<AdEventEntry> {
    }

    /**
     * Unlike the other two list types this one is non-static, so it belongs to an enclosing
     * AdEventConfig.
     */
    public class CacheListenerList extends ArrayList<CacheListener> {
    }

    public static class NameIdGroups extends ArrayList<NameIdGroup> {
    }

    public static class AdEventEntry {
        public String name;
        public final ArrayList<AdInfo> adInfos = new ArrayList<>();

        public static String typeOf(AdEventEntry adEvent) {
            return adEvent.name;
        }

        /**
         * Returns true whenever the info array key is present, even if reading the array then
         * fails. The name is set before parseAdInfos runs because each AdInfo copies it.
         */
        public boolean parse(JSONObject jsonObject) {
            this.name = LoginPromptDialog.stringOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 206), "");
            LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 216), "");
            LoginPromptDialog.stringOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 205), "");
            if (jsonObject.has(AdTypesImpl2.decode(new byte[]{}, 68))) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray(AdTypesImpl2.decode(new byte[]{}, 227));
                    this.parseAdInfos(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }

        /**
         * Compares ids case-insensitively and returns the first match in array order, or null.
         */
        public AdInfo findAdInfo(String adId) {
            if (this.adInfos.size() > 0) {
                for (int i = 0; i < this.adInfos.size(); i++) {
                    AdInfo info = this.adInfos.get(i);
                    if (AdInfo.idOf(info).equalsIgnoreCase(adId)) {
                        return info;
                    }
                }
            }

            return null;
        }

        public void parseAdInfos(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    AdInfo elem = new AdInfo();
                    // Copies the event name into value before parsing, so each AdInfo records
                    // which event it came from.
                    AdInfo.setValue(elem, this.name);
                    if (elem.parse(jsonArray.getJSONObject(i))) {
                        this.adInfos.add(elem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class AdInfo {
        public String title;
        public String type;
        public String id;
        public int priority;
        public String value;

        public static String setValue(AdInfo adInfo, String value) {
            return adInfo.value = value;
        }

        public static String idOf(AdInfo adInfo) {
            return adInfo.id;
        }

        public String getType() {
            return this.type;
        }

        public String getTitle() {
            return this.title;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getId() {
            return this.id;
        }

        /**
         * Always returns true, so every object element of the info array is kept; missing keys
         * fall back to empty strings and a priority of -1.
         */
        public boolean parse(JSONObject jsonObject) {
            this.id = LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 137), "");
            this.type = LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 188), "");
            LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 225), "");
            this.title = LoginPromptDialog.stringOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 198), "");
            LoginPromptDialog.intOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 228), -1);
            this.priority = LoginPromptDialog.intOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 88), -1);
            return true;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Names and optional integer ids, filled from two separate arrays, so the two list lengths
     * need not match.
     */
    public static class NameIdGroup {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        /**
         * The names array is read without a has check, so its absence ends parsing with no names
         * and no ids; a JSONException part-way keeps what was added before it, and the result is
         * still true.
         */
        public boolean parse(JSONObject jsonObject) {
            LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 60), "");

            try {
                JSONArray jsonArray = jsonObject.getJSONArray(AdTypesImpl2.decode(new byte[]{73, 48, 111, 117, 88, 81, 61, 61, 10}, 80));

                for (int i = 0; i < jsonArray.length(); ++i) {
                    this.names.add(jsonArray.getString(i));
                }

                if (jsonObject.has(StringResolver.decode(new byte[]{}, 14))) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray(AdTypesImpl2.decode(new byte[]{}, 67));

                    for (int i = 0; i < jsonArray1.length(); ++i) {
                        this.ids.add(jsonArray1.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * One cache listener: its own fields plus a params map that repeats them as strings together
     * with any extra key/value pairs from the JSON.
     */
    public static class CacheListener {
        public final HashMap<String, String> params = new HashMap<>();
        public String id;
        public String name;
        public String type;
        public int priority;
        public String[] tags = null;
        public HashMap<String, String> extras = null;

        public String getType() {
            return this.type;
        }

        public boolean parse(JSONObject jsonObject) {
            this.id = LoginPromptDialog.stringOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 118), "");
            this.type = LoginPromptDialog.stringOrDefault(jsonObject, AdTypesImpl2.decode(new byte[]{}, 222), "");
            this.name = LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 85), "");
            this.priority = LoginPromptDialog.intOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 251), 100);
            String tagStr = LoginPromptDialog.stringOrDefault(jsonObject, StringResolver.decode(new byte[]{}, 211), "");
            if (!TextUtils.isEmpty(tagStr)) {
                // tags stays null when the tag string is empty, and then params gets no tag entry.
                this.tags = tagStr.split(StringResolver.decode(new byte[]{}, 173));
            }

            this.params.put(AdTypesImpl2.decode(new byte[]{}, 116), this.id);
            this.params.put(StringResolver.decode(new byte[]{}, 244), this.type);
            this.params.put(StringResolver.decode(new byte[]{}, 126), this.name);
            this.params.put(AdTypesImpl2.decode(new byte[]{}, 218), this.priority + "");
            if (this.tags != null) {
                // Rejoins the split tags into one params entry, appending the separator after each
                // tag before the last character is cut.
                StringBuilder tagBuilder = new StringBuilder();
                String[] tags = this.tags;
                int n = tags.length;

                for (int i = 0; i < n; ++i) {
                    String tag = tags[i];
                    tagBuilder.append(tag).append(StringResolver.decode(new byte[]{}, 11));
                }

                // drop the trailing separator
                String temp = tagBuilder.toString();
                temp = temp.substring(0, temp.length() - 1);
                this.params.put(StringResolver.decode(new byte[]{}, 70), temp);
            }

            // Extras go into params after the fixed entries, so an extra whose key matches a fixed
            // key overwrites it; extras stays null when the key is absent, and a JSONException
            // part-way keeps the pairs already added.
            if (jsonObject.has(StringResolver.decode(new byte[]{}, 89))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject paramMap = jsonObject.getJSONObject(AdTypesImpl2.decode(new byte[]{}, 198));
                    JSONArray paramKeyArray = paramMap.names();
                    if (paramKeyArray != null) {
                        for (int i = 0; i < paramKeyArray.length(); i++) {
                            this.extras.put(paramKeyArray.getString(i), paramMap.getString(paramKeyArray.getString(i)));
                            this.params.put(paramKeyArray.getString(i), paramMap.getString(paramKeyArray.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Always returns true, so every object element of the listener array is kept.
            return true;
        }
    }
}
