/*
 * Carries the details of one advertised app parsed from a JSONObject: names, package, version, ad
 * type, duration, icon, download and deep-link URLs, and a status. The constructor does all the
 * reading, and the getters only return stored values. getName and getUrl repeat appName and
 * downloadUrl.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

/**
 * Serializable, so an instance can be written with Java serialization; all ten fields are
 * non-transient and are written with it.
 */
public class AdItemInfo implements Serializable {
    private String groupName;
    private String appName;
    private String packageName;
    private int versionCode;
    private int adType;
    private int duration;
    private String iconUrl;
    private String downloadUrl;
    private String deepLink;
    private int status;

    /**
     * Each field is read with the JsonParserUtil getter that matches its type. The keys are
     * produced by the two helper classes from one number each.
     */
    public AdItemInfo(JSONObject json) {
        appName = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 234), json);
        packageName = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 118), json);
        versionCode = JsonParserUtil.getInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 192), json);
        JsonParserUtil.getInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 212), json);
        groupName = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 73), json);
        duration = JsonParserUtil.getInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 40), json);
        adType = JsonParserUtil.getInt(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 76), json);
        iconUrl = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 224), json);
        downloadUrl = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 188), json);
        deepLink = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 255), json);

        // status is the only read given a third argument, 0; every other read in this constructor
        // passes just the key and json.
        status = JsonParserUtil.getInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 225), json, 0);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getAdType() {
        return adType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Gives the same value as getAppName, since both return appName.
     */
    public String getName() {
        return appName;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Gives the same value as getDownloadUrl, so callers can use either name.
     */
    public String getUrl() {
        return downloadUrl;
    }
}
