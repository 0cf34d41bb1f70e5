/*
 * Holds a code, label, URL and token read from one JSON object at construction. The code is read
 * with no fallback value passed, and getType returns the same code as getCode.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.PrimaryStringDecoder;
import guard.strings.strings.codec.codec.SecondaryStringDecoder;

public class CodedLabel {
    private String url;
    private String token;

    private int code;
    private String label;

    public CodedLabel(JSONObject jsonObject) {
        code = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[] {}, 137), jsonObject);
        label = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[] {}, 231), jsonObject);
        // URL and token are read with literal keys, while code and label use decoded ones.
        url = JsonParserUtil.getString("url", jsonObject);
        token = JsonParserUtil.getString("token", jsonObject);
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
