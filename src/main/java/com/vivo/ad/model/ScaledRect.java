/*
 * Holds a rectangle's width, height, top and left, read from JSON with -1 as the missing marker,
 * plus a scale factor set separately. The scaled getters multiply by the scale once it is above
 * about 0.01 and otherwise return raw values. isValid rejects the rectangle if any side is
 * negative, that is, still missing.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.PrimaryStringDecoder;
import guard.strings.strings.codec.codec.SecondaryStringDecoder;

public class ScaledRect implements Serializable {

    private float width = -1;
    private float height = -1;
    private float top = -1;
    private float left = -1;
    // Scale factors near zero are treated as unset.
    private float scale = 0;

    /**
     * The scale is not read from JSON, so the scaled getters return raw values until setScale is
     * called with a larger value.
     */
    public ScaledRect(JSONObject json) {
        width = JsonParserUtil.getFloat(PrimaryStringDecoder.decode(new byte[] {}, 153), json, -1.0f);
        height = JsonParserUtil.getFloat(PrimaryStringDecoder.decode(new byte[] {}, 178), json, -1.0f);
        top = JsonParserUtil.getFloat(PrimaryStringDecoder.decode(new byte[] {}, 127), json, -1.0f);
        left = JsonParserUtil.getFloat(SecondaryStringDecoder.decode(new byte[] {}, 201), json, -1.0f);
    }

    public void setLeft(float left) {
        this.left = left;
    }

    /**
     * Width 100 with scale 1.5 gives 150, and scale 0 or 0.01 gives 100.
     */
    public float getScaledWidth() {
        if (scale <= 0.01) {
            return width;
        }
        return width * scale;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getScaledHeight() {
        if (scale <= 0.01) {
            return height;
        }
        return height * scale;
    }

    public float getScaledTop() {
        if (scale <= 0.01) {
            return top;
        }
        return top * scale;
    }

    public float getLeft() {
        return left;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getTop() {
        return top;
    }

    public boolean isValid() {
        return !(width < 0 || height < 0 || left < 0 || top < 0);
    }

    public float getScaledLeft() {
        if (scale < 0.01) {
            return left;
        }
        return left * scale;
    }

    /**
     * Leaves every side at -1, so isValid stays false until all four setters are called with
     * non-negative values.
     */
    public ScaledRect() {
    }

}
