/*
 * Holds a short ad summary of four strings read once from a JSONObject in the constructor and then
 * exposed only through getters. No setters exist, so the values stay as parsed for the life of the
 * object.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AdBrief implements Serializable {
    private String iconUrl;
    private String title;
    private String sourceName;
    private String adId;

    /**
     * Reads each field with JsonParserUtil.getString, using a key the helper returns for an empty
     * byte array and a number. The icon URL and title keys come from one helper class, and the id
     * and source-name keys come from the other.
     */
    public AdBrief(JSONObject json) {
        iconUrl = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 79), json);
        adId = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 234), json);
        sourceName = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 181), json);
        title = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 6), json);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdId() {
        return adId;
    }

    public String getSourceName() {
        return sourceName;
    }
}
