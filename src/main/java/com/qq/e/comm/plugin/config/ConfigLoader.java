/*
 * Fetches SDK settings by HTTP GET from the URL stored in the settings under config_url. A 200
 * answer that parses as JSON is applied to the settings manager and saved through StartupLoader.
 * The request goes through NetworkClient at low priority and the callback handles the result, so
 * load returns before anything is fetched. Without an app context or a URL, load does nothing;
 * other status codes are ignored, and unreadable bodies or failed requests are only logged.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.NetworkService;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.http.BasicHttpRequest;
import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.StartupLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches fresh SDK settings from the config server whose address the settings give
 * ({@link #SETTING_URL}); a good answer is kept for the next start and applied at once.
 */
public final class ConfigLoader {
    public static final String SETTING_URL = "config_url";

    private ConfigLoader() {
    }

    public static void load() {
        final Context context = GDTADManager.getInstance().getAppContext();
        String url = GDTADManager.getInstance().getSM().getString(SETTING_URL);
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        HttpRequest request = new BasicHttpRequest(url, HttpRequest.HttpMethod.GET, null);
        NetworkClient.getInstance().send(request, NetworkService.Priority.Low, new RequestCallback() {
            @Override
            public void onResponse(HttpRequest req, HttpResponse response) {
                if (response.getStatusCode() != 200) {
                    return;
                }
                try {
                    JSONObject config = new JSONObject(response.getBodyString());
                    // Applies the new settings in memory first, then hands the same object to
                    // StartupLoader for the next start.
                    GDTADManager.getInstance().getSM().update(config);
                    StartupLoader.save(context, config);
                } catch (JSONException e) {
                    Logger.logError("config unreadable", e);
                }
            }

            @Override
            public void onException(Exception e) {
                Logger.logError("config not fetched", e);
            }
        });
    }
}
