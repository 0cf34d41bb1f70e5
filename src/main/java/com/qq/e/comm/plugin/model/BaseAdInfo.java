/*
 * Wraps one ad's JSON from a response together with its placement id, and reads most fields
 * through opt getters, so a missing key gives an empty string, 0 or false instead of an exception.
 * The constructor replaces a null JSON with an empty object. It builds an AppInfo only when an app
 * object is present, which is what isAppDownloadAd tests. The DPA floating zone is not read from
 * the JSON; it stays null until setDpaFloatingZone is called.
 */
package com.qq.e.comm.plugin.model;

import org.json.JSONObject;

/** An ad of a GDT response, read from its JSON. */
public class BaseAdInfo {
    private final String posId;
    private final JSONObject json;
    private final AppInfo appInfo;
    private DpaFloatingZone dpaFloatingZone;

    public BaseAdInfo(String posId, JSONObject json) {
        this.posId = posId;
        this.json = json == null ? new JSONObject() : json;
        JSONObject app = this.json.optJSONObject("app");
        this.appInfo = app == null ? null : new AppInfo();
        if (appInfo != null) {
            appInfo.setPackageName(app.optString("package_name"));
        }
    }

    public String getPosId() {
        return posId;
    }

    public String getAdId() {
        return json.optString("ad_id");
    }

    public JSONObject getJson() {
        return json;
    }

    public boolean isReportable() {
        return json.optInt("report", 0) == 1;
    }

    public String getReportUrl() {
        return json.optString("report_url");
    }

    public String getErrorReportUrl() {
        return json.optString("error_report_url");
    }

    public String getExposureReportUrl() {
        return json.optString("exposure_report_url");
    }

    public int getAdType() {
        return json.optInt("ad_type");
    }

    public String getConfigKey() {
        return json.optString("config_key");
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return dpaFloatingZone;
    }

    public void setDpaFloatingZone(DpaFloatingZone zone) {
        this.dpaFloatingZone = zone;
    }

    public boolean isAppDownloadAd() {
        return appInfo != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public long getStartTime() {
        return json.optLong("start_time");
    }

    /**
     * Tells a missing start_time apart from one set to 0, which getStartTime alone cannot do.
     */
    public boolean hasStartTime() {
        return json.has("start_time");
    }

    public int getCreativeType() {
        return json.optInt("creative_type");
    }

    public int getProductType() {
        return json.optInt("product_type");
    }
}
