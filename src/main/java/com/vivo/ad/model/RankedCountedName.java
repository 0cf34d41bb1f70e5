package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.SecondaryStringDecoder;

public class RankedCountedName extends CountedName {

    private int rank;

    public RankedCountedName(JSONObject json) {
        super(json);
        rank = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[] {}, 56), json, 0);
    }

    public int getRank() {
        return rank;
    }
}
