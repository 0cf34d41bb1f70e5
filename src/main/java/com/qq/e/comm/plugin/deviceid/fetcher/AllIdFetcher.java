/*
 * Builds one JSON object that maps each DeviceIdType name except ALLID to the id that type's own
 * fetcher returns, and caches its string form in a volatile field. getId and read both go through
 * fetch. A cached value is reused unless force is set, and force is passed on to every inner
 * fetcher.
 */
package com.qq.e.comm.plugin.deviceid.fetcher;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.IdFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads every other kind of id at once, as JSON {type: id}. */
public class AllIdFetcher extends IdFetcher {
    private volatile String all;

    public String fetch(Context context, boolean force) {
        if (all != null && !force) {
            return all;
        }
        JSONObject json = new JSONObject();
        for (DeviceIdType type : DeviceIdType.values()) {
            if (type != DeviceIdType.ALLID) {
                try {
                    json.put(type.name(), type.getFetcher().getId(context, force));
                } catch (JSONException ignored) {
                    // plain strings
                }
            }
        }
        all = json.toString();
        return all;
    }

    @Override
    public String getId(Context context, boolean force) {
        // Without a context nothing new can be read, so the last cached result is returned, or an
        // empty string if fetch has never run.
        if (context == null) {
            return all == null ? "" : all;
        }
        return fetch(context, force);
    }

    @Override
    protected String read(Context context) {
        return fetch(context, false);
    }
}
