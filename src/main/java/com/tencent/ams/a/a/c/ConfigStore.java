/*
 * Keeps one shared monitoring config in a static field that getConfig returns. loadCached fills it
 * from the JSON string saved in SharedPreferences. update downloads fresh JSON over HTTP, parses
 * it, then saves the raw body for a later loadCached. Both paths go through parse, which turns the
 * companies array into Company objects and fills in defaults for missing fields. Until one of the
 * two loaders succeeds, getConfig returns null.
 */
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ams.a.a.b.Argument;
import com.tencent.ams.a.a.b.Arguments;
import com.tencent.ams.a.a.b.Company;
import com.tencent.ams.a.a.b.Domain;
import com.tencent.ams.a.a.b.MonitorConfig;
import com.tencent.ams.a.a.b.Signature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The monitoring config store: the config is fetched from the URL the SDK's settings give, kept in
 * SharedPreferences, and parsed into companies.
 */
public final class ConfigStore {
    private static final String PREFS = "ams_monitor_config";
    private static final String KEY = "config";
    /**
     * Volatile, so a config set on a download thread is seen by readers on other threads; each
     * successful load replaces it with a new object.
     */
    private static volatile MonitorConfig config;

    private ConfigStore() {
    }

    public static void loadCached(Context context) {
        String cached = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (cached != null) {
            try {
                // An unreadable cached string is only logged, and the config already held stays as
                // it was.
                config = parse(cached);
            } catch (JSONException e) {
                com.tencent.ams.a.b.MonitorLog.warn("config", "cached config unreadable", e);
            }
        }
    }

    /**
     * Throws on connection, read or JSON errors; a response other than 200 returns without
     * touching either the config or the cache.
     */
    public static void update(Context context, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            String body = out.toString("UTF-8");
            // Parsing comes before saving, so a body that fails to parse throws here and is never
            // written to SharedPreferences.
            config = parse(body);
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putString(KEY, body).apply();
        } finally {
            // Runs on every path, including the early return for a non-200 code and any exception
            // thrown while reading or parsing.
            connection.disconnect();
        }
    }

    public static MonitorConfig getConfig() {
        return config;
    }

    /**
     * {"companies":[{"name","domain","signature","separator","equalizer","values":{k:v},
     * "arguments":[{"key","param","encode","include"}]}]}
     */
    static MonitorConfig parse(String json) throws JSONException {
        // getJSONArray throws when companies is missing, so such a config is rejected as a whole,
        // while optString below turns each missing string field into an empty string instead.
        JSONArray companies = new JSONObject(json).getJSONArray("companies");
        MonitorConfig result = new MonitorConfig();
        result.companies = new ArrayList<>();
        for (int i = 0; i < companies.length(); i++) {
            JSONObject item = companies.getJSONObject(i);
            Company company = new Company();
            company.name = item.optString("name");
            company.domain = new Domain();
            company.domain.name = item.optString("domain");
            // signature stays null when the key is absent, so a company without one can be told
            // apart from one whose signature parameter is empty.
            if (item.has("signature")) {
                company.signature = new Signature();
                company.signature.param = item.optString("signature");
            }
            // A missing separator or equalizer falls back to & and =.
            company.separator = item.optString("separator", "&");
            company.equalizer = item.optString("equalizer", "=");
            company.values = new HashMap<>();
            JSONObject values = item.optJSONObject("values");
            if (values != null) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    company.values.put(key, values.optString(key));
                }
            }
            company.arguments = new Arguments();
            company.arguments.list = new ArrayList<>();
            JSONArray arguments = item.optJSONArray("arguments");
            // A missing arguments array leaves an empty list rather than null; encode and include
            // default to true unless the argument's JSON sets them.
            for (int j = 0; arguments != null && j < arguments.length(); j++) {
                JSONObject arg = arguments.getJSONObject(j);
                Argument argument = new Argument();
                argument.key = arg.optString("key");
                argument.param = arg.optString("param");
                argument.encode = arg.optBoolean("encode", true);
                argument.include = arg.optBoolean("include", true);
                company.arguments.list.add(argument);
            }
            result.companies.add(company);
        }
        return result;
    }
}
