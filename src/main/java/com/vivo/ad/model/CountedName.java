/*
 * Holds a name, a count and a type read from one JSON object; RankedCountedName calls this
 * constructor first and then reads its own fields from the same object.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.PrimaryStringDecoder;
import guard.strings.strings.codec.codec.SecondaryStringDecoder;

public class CountedName implements Serializable {
    private int type;

    private String name;
    private int count;

    public CountedName(JSONObject json) {
        name = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[] {}, 196), json);
        count = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[] {}, 76), json);

        // Type falls back to 0, while no fallback is passed for the count.
        type = JsonParserUtil.getInt("type", json, 0);
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
