/*
 * Mutable, chainable description of what a stat event concerns: the placement id, ad type, ad id
 * and the ad's JSON. from copies the placement id, ad id and JSON from a BaseAdInfo and leaves the
 * ad type unset. Given null, from returns an empty context.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** What a stat event is about: the placement, the ad type, the ad. */
public class ReportContext {
    private String posId;
    private AdType adType;
    private String adId;
    private JSONObject adJson;

    public static ReportContext from(BaseAdInfo adInfo) {
        ReportContext context = new ReportContext();
        if (adInfo != null) {
            context.setPosId(adInfo.getPosId());
            context.setAdId(adInfo.getAdId());
            context.setAdJson(adInfo.getJson());
        }
        return context;
    }

    public ReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ReportContext setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public ReportContext setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportContext setAdJson(JSONObject adJson) {
        this.adJson = adJson;
        return this;
    }

    /**
     * Uses putOpt, so unset fields are left out; the ad type is written as its code, and the ad
     * JSON is never written.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("posId", posId);
        json.putOpt("adType", adType == null ? null : adType.getCode());
        json.putOpt("adId", adId);
        return json;
    }
}
