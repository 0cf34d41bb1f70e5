/*
 * Thin wrapper over a JSONObject of event parameters. The JSONObject constructor stores the given
 * object itself, or an empty one for null, and toJson returns that same live object, so a change
 * made through either side shows in both.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters of a stat event. */
public class ReportParams {
    private final JSONObject params;

    public ReportParams() {
        this(new JSONObject());
    }

    public ReportParams(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    public ReportParams put(String key, Object value) {
        set(key, value);
        return this;
    }

    public void set(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number is left out
        }
    }

    public JSONObject toJson() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
