/*
 * Wraps a JSONObject to build it up through chained puts that never throw. Bad input is dropped or
 * printed instead of raised. Constructors always leave a non-null object, so getJson and toString
 * never see null.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;

public class JsonBuilder {
    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(String jsonContent) {
        try {
            // Null, blank, or text whose lowercase form equals a decoded literal all give an empty
            // object; malformed JSON is printed and also falls back to empty.
            if (jsonContent == null || jsonContent.trim().isEmpty() || jsonContent.toLowerCase().equals(StringDecoder.decode(new byte[0], 188))) {
                this.json = new JSONObject();
            } else {
                this.json = new JSONObject(jsonContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    public JsonBuilder(JSONObject json) {
        // A supplied object is kept as is, not copied, so later puts also change the caller's
        // JSONObject.
        if (json == null) {
            json = new JSONObject();
        }
        this.json = json;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            // Empty or null keys are silently skipped; the builder is returned either way so calls
            // can chain.
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object value) {
        try {
            // Also skips null values, so a put never stores or removes a key for null.
            if (!(TextUtils.isEmpty(key) || value == null)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Unlike putObject, an empty string value is skipped as well as null.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
