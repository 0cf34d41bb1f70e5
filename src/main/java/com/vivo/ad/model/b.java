package com.vivo.ad.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad item under the short names the game's report hook reads: L() the ad id, D() the brand,
 * n() the ad type, l() the material type, e0() whether it was shown, H() the app info, g() the video.
 */
public class b extends AdItem {

    /** A part of the ad: e() its id, s() its fields as a JSON string. */
    public static class a {
        private final String id;
        private final JSONObject fields;

        a(String id, JSONObject fields) {
            this.id = id;
            this.fields = fields;
        }

        public String e() {
            return id;
        }

        public String s() {
            return fields.toString();
        }
    }

    public b(JSONObject json) {
        super(json);
    }

    public String L() {
        return getAdId();
    }

    public String D() {
        return getBrandName();
    }

    public int n() {
        return getAdType();
    }

    public int l() {
        return getMaterialType();
    }

    public boolean e0() {
        return isShown();
    }

    public a H() {
        AdInfo info = getReportInfo();
        if (info == null) {
            return null;
        }
        JSONObject fields = new JSONObject();
        try {
            fields.put("packageName", info.getPackageName());
            fields.put("token", info.getToken());
        } catch (JSONException ignored) {
        }
        return new a(info.getPackageName(), fields);
    }

    public a g() {
        CodedLabel video = getVideoInfo();
        if (video == null) {
            return null;
        }
        return new a(String.valueOf(video.getCode()), new JSONObject());
    }
}
