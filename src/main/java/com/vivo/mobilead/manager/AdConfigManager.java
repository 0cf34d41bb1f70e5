/*
 * Turns the server's media config JSON into an AdConfig and publishes it to AdStrategyHolder and
 * to AdSdkManager's source config. It keeps the config's settings object, which getInt,
 * getReportFlags and isSdkEnabled read. The remaining fields are plain volatile values that other
 * parts of the SDK set and read.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdCandidate;
import com.vivo.ad.model.AdTypeItem;
import com.vivo.mobilead.identifier.msa.IdentifierManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.BaseRequestParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The media config the server sends: parsed into an {@link AdConfig} (kept by {@link AdStrategyHolder}),
 * its numeric settings, and the values other parts of the SDK store with it.
 * The config is read under the names of the model's own fields.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * Swapped whole on each non-null parse, so a reader sees either the old object or the new one.
     * It starts empty, so the getters return their defaults before any config has arrived.
     */
    private volatile JSONObject settings = new JSONObject();
    /**
     * Stays -1 until setConfigLong is called.
     */
    private volatile long configLong = -1L;
    private volatile long lastCheckTime;
    private volatile int adType5Setting;
    private volatile int adType9Setting;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig parseConfig(JSONObject json) {
        AdConfig config = new AdConfig();
        if (json != null) {
            // A missing status leaves the config INVALID, and SourceConfig.update then allows no
            // third-party source.
            config.status = json.optInt("status", BaseRequestParser.AdStatus.INVALID);
            config.adTypeItems = new ArrayList<>();
            JSONArray types = json.optJSONArray("adTypeItems");
            // A missing adTypeItems array leaves an empty list, and entries that are not objects
            // are skipped.
            for (int i = 0; types != null && i < types.length(); i++) {
                JSONObject t = types.optJSONObject(i);
                if (t != null) {
                    config.adTypeItems.add(new AdTypeItem(t.optInt("type"), t.optString("id")));
                }
            }
            config.candidateMap = new HashMap<>();
            JSONObject slots = json.optJSONObject("candidateMap");
            // The iterator is null when candidateMap is missing, so the loop is skipped and the
            // map stays empty.
            for (Iterator<String> it = slots == null ? null : slots.keys(); it != null && it.hasNext(); ) {
                String slot = it.next();
                JSONArray arr = slots.optJSONArray(slot);
                List<AdCandidate> list = new ArrayList<>();
                // A slot whose value is not an array still gets an entry, holding an empty list.
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject c = arr.optJSONObject(i);
                    if (c == null) {
                        continue;
                    }
                    AdCandidate candidate = new AdCandidate();
                    candidate.type = c.optInt("type");
                    candidate.id = c.optInt("id");
                    // adId falls back to null when absent, while type, id and priority fall back
                    // to 0.
                    candidate.adId = c.optString("adId", null);
                    candidate.percent = (float) c.optDouble("percent", 0);
                    candidate.weight = (float) c.optDouble("weight", 0);
                    candidate.priority = c.optInt("priority");
                    list.add(candidate);
                }
                config.candidateMap.put(slot, list);
            }
            config.timeoutMap = new HashMap<>();
            JSONObject timeouts = json.optJSONObject("timeoutMap");
            for (Iterator<String> it = timeouts == null ? null : timeouts.keys(); it != null && it.hasNext(); ) {
                String type = it.next();
                try {
                    // A key such as "5" maps to 5, a key like "abc" is skipped, and a value that
                    // is not numeric is stored as 0.
                    config.timeoutMap.put(Integer.parseInt(type), timeouts.optLong(type));
                } catch (NumberFormatException ignored) {
                    // a type that is not a number names no ad kind
                }
            }
            JSONObject s = json.optJSONObject("settings");
            // A config without settings replaces any earlier settings with an empty object, so
            // every getter falls back to its default.
            settings = s != null ? s : new JSONObject();
        }
        // This also runs when json is null. The published config then has a default status and
        // null lists, so SourceConfig turns every third-party source off.
        AdStrategyHolder.getInstance().setConfig(config);
        AdSdkManager.getInstance().getConfig().update(config);
        return config;
    }

    public int getInt(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }

    /** Bit flags saying which error reports the media wants sent. */
    public int getReportFlags() {
        // A missing key gives 0, so no report is flagged.
        return settings.optInt("reportFlags", 0);
    }

    public boolean isSdkEnabled() {
        // The SDK stays enabled unless the config sets this key to false.
        return settings.optBoolean("sdkEnabled", true);
    }

    public String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }

    public void setConfigLong(long value) {
        configLong = value;
    }

    public long getConfigLong() {
        return configLong;
    }

    public void setLastCheckTime(long time) {
        lastCheckTime = time;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setAdType5Setting(int value) {
        adType5Setting = value;
    }

    public int getAdType5Setting() {
        return adType5Setting;
    }

    public void setAdType9Setting(int value) {
        adType9Setting = value;
    }

    public int getAdType9Setting() {
        return adType9Setting;
    }
}
