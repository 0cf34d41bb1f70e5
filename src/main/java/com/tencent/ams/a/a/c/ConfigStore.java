package com.tencent.ams.a.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ams.a.a.b.a;
import com.tencent.ams.a.a.b.b;
import com.tencent.ams.a.a.b.d;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.b.h;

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
    private static volatile g config;

    private ConfigStore() {
    }

    public static void loadCached(Context context) {
        String cached = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (cached != null) {
            try {
                config = parse(cached);
            } catch (JSONException e) {
                com.tencent.ams.a.b.MonitorLog.warn("config", "cached config unreadable", e);
            }
        }
    }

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
            config = parse(body);
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putString(KEY, body).apply();
        } finally {
            connection.disconnect();
        }
    }

    public static g getConfig() {
        return config;
    }

    /**
     * {"companies":[{"name","domain","signature","separator","equalizer","values":{k:v},
     * "arguments":[{"key","param","encode","include"}]}]}
     */
    static g parse(String json) throws JSONException {
        JSONArray companies = new JSONObject(json).getJSONArray("companies");
        g result = new g();
        result.b = new ArrayList<>();
        for (int i = 0; i < companies.length(); i++) {
            JSONObject item = companies.getJSONObject(i);
            b company = new b();
            company.a = item.optString("name");
            company.b = new d();
            company.b.a = item.optString("domain");
            if (item.has("signature")) {
                company.c = new h();
                company.c.b = item.optString("signature");
            }
            company.f = item.optString("separator", "&");
            company.g = item.optString("equalizer", "=");
            company.i = new HashMap<>();
            JSONObject values = item.optJSONObject("values");
            if (values != null) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    company.i.put(key, values.optString(key));
                }
            }
            company.e = new com.tencent.ams.a.a.b.c();
            company.e.a = new ArrayList<>();
            JSONArray arguments = item.optJSONArray("arguments");
            for (int j = 0; arguments != null && j < arguments.length(); j++) {
                JSONObject arg = arguments.getJSONObject(j);
                a argument = new a();
                argument.a = arg.optString("key");
                argument.b = arg.optString("param");
                argument.c = arg.optBoolean("encode", true);
                argument.d = arg.optBoolean("include", true);
                company.e.a.add(argument);
            }
            result.b.add(company);
        }
        return result;
    }
}
