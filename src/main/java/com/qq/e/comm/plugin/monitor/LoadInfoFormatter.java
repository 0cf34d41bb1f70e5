package com.qq.e.comm.plugin.monitor;

import com.qq.e.comm.plugin.adcore.JumpResult;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a load's placement and ad type for a report. */
public final class LoadInfoFormatter {
    private LoadInfoFormatter() {
    }

    public static JSONObject format(JumpResult result) {
        JSONObject json = new JSONObject();
        if (result != null) {
            try {
                json.putOpt("posId", result.getPosId());
                json.putOpt("adType", result.getAdType() == null ? null : result.getAdType().getCode());
            } catch (JSONException ignored) {
                // the values are plain strings and numbers
            }
        }
        return json;
    }
}
