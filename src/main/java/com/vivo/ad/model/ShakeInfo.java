/*
 * Reads the shake setting from JSON once, passing 0 as the default for both status and
 * sensitivity; the values are fixed after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/** The ad's shake-to-open setting. */
public class ShakeInfo implements Serializable {
    private final int status;
    private final float sensitivity;

    public ShakeInfo(JSONObject json) {
        status = JsonParserUtil.getInt("status", json, 0);
        sensitivity = JsonParserUtil.getFloat("sensitivity", json, 0f);
    }

    public int getStatus() {
        return status;
    }

    public float getSensitivity() {
        return sensitivity;
    }
}
