/*
 * Adds a rank (fallback 0) and a URL, both read from the same JSON object after the parent
 * constructor has read name, count and type.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.SecondaryStringDecoder;

public class RankedCountedName extends CountedName {
    private String url;

    private int rank;

    public RankedCountedName(JSONObject json) {
        super(json);
        rank = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[] {}, 56), json, 0);
        url = JsonParserUtil.getString("url", json);
    }

    public int getRank() {
        return rank;
    }

    public String getUrl() {
        return url;
    }
}
