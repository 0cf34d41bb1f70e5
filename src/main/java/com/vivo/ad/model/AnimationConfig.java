/*
 * Holds timing and distance settings for a slide animation, filled from JSON. The JSON fallbacks
 * equal the field defaults, so a missing key gives the same value as the no-arg constructor. The
 * scale factor is not read from JSON; setScale supplies it, and the two scaled getters apply it to
 * the distance limits.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 配置参数实体类，距离值可按比例缩放
 */
public class AnimationConfig implements Serializable {

    private long durationMs = 500;

    private long intervalMs = 100;

    private float sensitivity = 15;

    private float maxDistance = 10;

    private float minDistance = 10;

    private float edgeMargin = 5;

    private float edgeOffset = 5;

    /**
     * 0 means unset, because the scaled getters ignore any scale below 0.01.
     */
    private float scale = 0;

    public AnimationConfig(JSONObject json) {
        // Falls back to 500 ms, and the interval below to 100 ms, when the keys are absent.
        durationMs = JsonParserUtil.getLong(StringDecoder2.decode2(new byte[]{}, 246), json, 500);
        intervalMs = JsonParserUtil.getLong(StringDecoder2.decode2(new byte[]{}, 151), json, 100);
        sensitivity = JsonParserUtil.getFloat(StringDecoder2.decode2(new byte[]{}, 12), json, 15);
        maxDistance = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 158), json, 10);
        minDistance = JsonParserUtil.getFloat(StringDecoder2.decode2(new byte[]{}, 122), json, 10);
        edgeMargin = JsonParserUtil.getFloat(StringDecoder2.decode2(new byte[]{}, 59), json, 5);
        edgeOffset = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 232), json, 5);
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Returns minDistance times scale, or the raw value while scale is below 0.01, including
     * negative scales. For example, minDistance 10 with scale 2.5 gives 25, and with scale 0.005
     * gives 10.
     */
    public float getScaledMinDistance() {
        if (scale < 0.01) {
            return minDistance;
        }
        return minDistance * scale;
    }

    /**
     * Applies the same rule as getScaledMinDistance to maxDistance; for example, maxDistance 10
     * with scale 3 gives 30.
     */
    public float getScaledMaxDistance() {
        if (scale < 0.01) {
            return maxDistance;
        }
        return maxDistance * scale;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public float getEdgeOffset() {
        return edgeOffset;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setEdgeMargin(float edgeMargin) {
        this.edgeMargin = edgeMargin;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public float getEdgeMargin() {
        return edgeMargin;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setEdgeOffset(float edgeOffset) {
        this.edgeOffset = edgeOffset;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public AnimationConfig() {
    }
}
