/*
 * Describes an ad creative parsed from a JSONObject: text fields, a landing URL, two lists of
 * media URLs, a dimension and an app package. The constructor fills everything, and the getters
 * return the stored references. getName repeats brand.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AdMaterial implements Serializable {
    private String dimension;
    private String appPackage;
    private String title;
    private String summary;
    private String brand;
    private String landingUrl;

    /**
     * The empty lists set here are replaced in the constructor by whatever getStringArray returns,
     * so they hold only until that assignment runs.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> videoUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        title = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 153), json);
        summary = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 203), json);
        brand = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 178), json);
        landingUrl = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 212), json);
        imageUrls = JsonParserUtil.getStringArray(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 51), json);
        videoUrls = JsonParserUtil.getStringArray(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 121), json);
        // These two keys are written as literal strings, while every other key in this constructor
        // comes from a helper call.
        dimension = JsonParserUtil.getString("dimension", json);
        appPackage = JsonParserUtil.getString("appPackage", json);
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * object's list. getImageUrls behaves the same way.
     */
    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getBrand() {
        return brand;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Covers only title, summary, brand and landingUrl. The URL lists, dimension and appPackage
     * are left out of the text.
     */
    @Override
    public String toString() {
        return u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 51) + title + '\'' +
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 199) + summary + '\'' +
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 154) + brand + '\'' +
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 86) + landingUrl + '\'' +
                '}';
    }

    /**
     * Returns brand, the same value as getBrand.
     */
    public String getName() {
        return brand;
    }

    public String getDimension() {
        return dimension;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
