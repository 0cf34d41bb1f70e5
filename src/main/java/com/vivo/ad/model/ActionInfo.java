/*
 * Reads an action type and a URL from one JSON object in the constructor and exposes them
 * read-only; -1 is passed as the type's fallback value, while the URL has none.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.PrimaryStringDecoder;

public class ActionInfo implements Serializable {

    private int type;
    private String url;

    public ActionInfo(JSONObject json) {
        type = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[] {}, 68), json, -1);
        url = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[] {}, 171), json);
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
