/*
 * Describes one ad slot parsed from JSON: a name, a numeric ad type, up to three ScaledRect
 * material regions, an optional AnimationConfig and a priority. The ad type drives the category
 * checks. hasValidMaterials combines name, type and regions to decide whether the slot is usable.
 * Sub-objects missing from the JSON leave their fields null, so callers must null-check the
 * getters.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 由 JSON 解析的配置信息，包含类型、三组素材区域与动画配置
 */
public class AdSlotInfo implements Serializable {

    private String slotName;

    /**
     * -1 matches none of the categories below and makes hasValidMaterials return false.
     */
    private int adType = -1;

    private ScaledRect primaryMaterial;

    private ScaledRect secondaryMaterial;

    private ScaledRect tertiaryMaterial;

    private int priority;

    private AnimationConfig animationConfig;

    public AdSlotInfo(JSONObject json) {
        slotName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 79), json);
        // Falls back to -1 when the key is absent, the same value the field starts with.
        adType = JsonParserUtil.getInt(StringDecoder2.decode2(new byte[]{}, 191), json, -1);
        JSONObject primary = JsonParserUtil.getObject(StringDecoder2.decode2(new byte[]{}, 11), json);
        if (primary != null) {
            primaryMaterial = new ScaledRect(primary);
        }
        JSONObject secondary = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 224), json);
        if (secondary != null) {
            secondaryMaterial = new ScaledRect(secondary);
        }
        JSONObject tertiary = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 150), json);
        if (tertiary != null) {
            tertiaryMaterial = new ScaledRect(tertiary);
        }
        JSONObject animation = JsonParserUtil.getObject(StringDecoder2.decode2(new byte[]{}, 123), json);
        if (animation != null) {
            animationConfig = new AnimationConfig(animation);
        }
        priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 158), json);
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public ScaledRect getPrimaryMaterial() {
        return primaryMaterial;
    }

    public ScaledRect getSecondaryMaterial() {
        return secondaryMaterial;
    }

    public int getPriority() {
        return priority;
    }

    public ScaledRect getTertiaryMaterial() {
        return tertiaryMaterial;
    }

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }

    public int getAdType() {
        return adType;
    }

    public String getSlotName() {
        return slotName;
    }

    public boolean isBannerType() {
        return matchesBanner(this.adType);
    }

    public boolean isInterstitialType() {
        return matchesInterstitial(this.adType);
    }

    public boolean isNativeType() {
        return matchesNative(this.adType);
    }

    /**
     * A null or empty slot name fails at once; after that, the ad type decides which regions must
     * exist. Types 0, 4 and 7 need valid primary and secondary regions. Types 1 and 2 need a valid
     * primary region and a present tertiary region. Types 3, 5 and 6 need only a valid primary
     * region. Any other type, including -1, fails.
     */
    public boolean hasValidMaterials() {
        if (TextUtils.isEmpty(slotName)) {
            return false;
        }
        if (adType == 0 || adType == 4 || adType == 7) {
            return primaryMaterial != null
                    && primaryMaterial.isValid()
                    && secondaryMaterial != null
                    && secondaryMaterial.isValid();
        } else if (adType == 1 || adType == 2) {
            // Only the tertiary region's presence is checked here, not its isValid result.
            return primaryMaterial != null
                    && primaryMaterial.isValid()
                    && tertiaryMaterial != null;
        } else if (adType == 3 || adType == 5) {
            return primaryMaterial != null && primaryMaterial.isValid();
        } else if (adType == 6) {
            return primaryMaterial != null && primaryMaterial.isValid();
        }
        return false;
    }

    /**
     * Type 6 falls in none of the four matcher categories; only this check recognises it.
     */
    public boolean isCustomType() {
        return adType == 6;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSecondaryMaterial(ScaledRect secondaryMaterial) {
        this.secondaryMaterial = secondaryMaterial;
    }

    public void setAnimationConfig(AnimationConfig animationConfig) {
        this.animationConfig = animationConfig;
    }

    public boolean isSplashType() {
        return matchesSplash(this.adType);
    }

    public AdSlotInfo() {
    }

    /**
     * The static matchers classify a raw type without needing an instance. Types 4 and 7 satisfy
     * both matchesSplash and matchesInterstitial, so a slot of either type reports true for both
     * checks.
     */
    public static boolean matchesSplash(int adType) {
        return adType == 0 || adType == 4 || adType == 7;
    }

    public static boolean matchesBanner(int adType) {
        return adType == 5;
    }

    public static boolean matchesInterstitial(int adType) {
        return adType == 3 || adType == 4 || adType == 7;
    }

    public static boolean matchesNative(int adType) {
        return adType == 1 || adType == 2;
    }

    /** Slide distance counts when the setting carries an animation with a minimum distance. */
    public boolean isDistanceEnabled() {
        return animationConfig != null && animationConfig.getMinDistance() > 0;
    }
}
