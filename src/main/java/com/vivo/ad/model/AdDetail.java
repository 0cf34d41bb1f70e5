/*
 * Holds one ad's display data, parsed once from a JSON object in the constructor and then read
 * through getters. Text and link fields come in a primary and an alternate form. The mode field, 1
 * by default and changed through setMode, decides which form getActionTextByMode and
 * getActionUrlByMode return. The enabled, dismissed and mode flags are not read from JSON and only
 * change through their setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 广告详情实体类，封装广告展示所需的各项数据
 */
public class AdDetail implements Serializable {

    private String adTitle;

    private String adDesc;

    private String actionText;

    private String actionTextAlt;

    private long expireTime;

    private String actionUrl;

    private String actionUrlAlt;

    /**
     * Keeps the whole source object as text, so the full JSON is still available through
     * getRawJson after the constructor has picked out single keys.
     */
    private String rawJson;

    private String badgeText = "";

    private int shownCount;

    private int priority;

    private String adTag;

    private boolean enabled = true;

    //1:正常模式,2:备用模式
    private int mode = 1;

    private boolean dismissed = false;

    public AdDetail(JSONObject json) {
        rawJson = json.toString();
        adTitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 125), json);
        adDesc = JsonParserUtil.getString(StringDecoder2.decode2(new byte[]{}, 201), json);
        actionText = JsonParserUtil.getString(StringDecoder2.decode2(new byte[]{}, 156), json);
        actionTextAlt = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 28), json);
        // Falls back to 0 when the key is absent.
        expireTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 166), json, 0L);
        actionUrlAlt = JsonParserUtil.getString(StringDecoder2.decode2(new byte[]{}, 23), json);
        actionUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 6), json);
        badgeText = JsonParserUtil.getString(StringDecoder2.decode2(new byte[]{}, 115), json);
        // Falls back to 0 when the key is absent.
        shownCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 217), json, 0);
        adTag = JsonParserUtil.getString(StringDecoder2.decode2(new byte[]{}, 228), json);
        // Falls back to a priority of 5, not 0, when the key is absent.
        priority = JsonParserUtil.getInt(StringDecoder2.decode2(new byte[]{}, 24), json, 5);
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getActionTextAlt() {
        return actionTextAlt;
    }

    public String getActionText() {
        return actionText;
    }

    /**
     * 将展示次数置为 1 并返回该值
     */
    public int markShown() {
        // Repeated calls keep returning 1, since the count is set rather than incremented.
        shownCount = 1;
        return shownCount;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getMode() {
        return mode;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    /**
     * Mode 1 gives actionText and mode 2 gives actionTextAlt. Any other mode, for example 0 or 3,
     * gives an empty string rather than null.
     */
    public String getActionTextByMode() {
        if (mode == 1) {
            return actionText;
        } else if (mode == 2) {
            return actionTextAlt;
        }
        return "";
    }

    /**
     * Follows the same mode rule as getActionTextByMode: 1 picks actionUrl, 2 picks actionUrlAlt,
     * and anything else gives an empty string.
     */
    public String getActionUrlByMode() {
        if (mode == 1) {
            return actionUrl;
        } else if (mode == 2) {
            return actionUrlAlt;
        }
        return "";
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
