/*
 * Collects one event's parameters and encodes them as a URL query with the event name first.
 * Callers chain ad() and put() and then call send(). Putting a key again replaces its value but
 * keeps its first position.
 */
package com.vivo.mobilead.util;

import android.net.Uri;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.AdCacheItem;
import com.vivo.mobilead.manager.AdReportManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds one event report (its parameters as a query string) and hands it to AdReportManager's report queue. */
final class ReportSender {
    private final String event;
    /**
     * Insertion order is kept, so the query lists parameters in the order they were put.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    ReportSender(String event) {
        this.event = event;
    }

    ReportSender ad(AdItem adItem) {
        if (adItem != null) {
            put("adId", adItem.getAdId());
            put("token", adItem.getToken());
            put("materialType", String.valueOf(adItem.getMaterialType()));
            put("adType", String.valueOf(adItem.getAdType()));
        }
        return this;
    }

    ReportSender put(String key, Object value) {
        // A null value becomes an empty string, so the key still appears: put("x", null) yields
        // "x=" in the query.
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    String query() {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("event", event);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Returns the percent-encoded query, e.g. event "click" with adId "a b" gives
        // "event=click&adId=a%20b".
        return builder.build().getEncodedQuery();
    }

    AdCacheItem send() {
        // The item returned is the same object that was queued, so the caller can keep it.
        AdCacheItem item = new AdCacheItem(query(), event);
        AdReportManager.getInstance().report(item);
        return item;
    }
}
