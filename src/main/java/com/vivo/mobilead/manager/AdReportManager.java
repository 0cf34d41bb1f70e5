package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.cache.AdCacheItem;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the SDK's monitor and event reports. A report whose key is a full URL is fetched as it is;
 * any other key is a query string appended to the report endpoint. A report that got through is
 * removed from the report database; one that failed is marked there for a later retry.
 */
public class AdReportManager {
    private static final String TAG = "AdManager";
    private static final AdReportManager INSTANCE = new AdReportManager();

    /** The event report endpoint; its address was lost with the hidden strings, so a setting gives it. */
    private volatile String reportEndpoint = "";

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    /** Puts value in place of every key in src. */
    public static String replace(String src, String key, String value) {
        if (src == null || TextUtils.isEmpty(key) || value == null) {
            return src;
        }
        return src.replace(key, value);
    }

    public void setReportEndpoint(String reportEndpoint) {
        this.reportEndpoint = reportEndpoint == null ? "" : reportEndpoint;
    }

    public void report(final AdCacheItem item) {
        if (item == null || TextUtils.isEmpty(item.getKey())) {
            return;
        }
        ThreadHelper.executeOnWorkerPool(new Runnable() {
            @Override
            public void run() {
                send(item);
            }
        });
    }

    /** Sends one report now; true when the server took it. */
    public boolean send(AdCacheItem item) {
        String key = item.getKey();
        String url = key.startsWith("http://") || key.startsWith("https://") ? key
                : reportEndpoint + (reportEndpoint.contains("?") ? "&" : "?") + key;
        boolean ok = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            ok = code >= 200 && code < 400;
            if (ok) {
                InputStream in = conn.getInputStream();
                in.close();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "report failed: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (item.getExpireTime() >= 0) {
            if (ok) {
                DatabaseManager.getInstance().deleteRecord(item);
            } else {
                item.setFlag(item.getFlag() + 1);
                DatabaseManager.getInstance().updateRecord(item);
            }
        }
        return ok;
    }

    public void reportError(Throwable e) {
        LogUtil.logErrorWithThrowable(TAG, "request error", e);
    }
}
