/*
 * Holds ad display settings read from a string map: the constructor fills five text fields and
 * three int fields from it, and the two boolean fields change only through their setters. The
 * accessor names often differ from the fields they return, so check the field each one hands back.
 */
package AdTypes.Sdk.core.common.config.model;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

import java.util.HashMap;

public class AdConfigValues {
    public boolean getDelaySeconds;
    public String leftListener;
    public String onImageLoaded;
    public String getImageUrl;
    public String parseInt;
    public String getConfigValue;
    public int bindData;
    public boolean adjustForNotch;
    public int buildAdView;
    public int isPostSplash;

    /**
     * A null map leaves every field at its Java default (null strings, zero ints, false flags).
     * Each int is parsed from the map value or from a decoded default, so a non-numeric value
     * makes the constructor throw NumberFormatException.
     */
    public AdConfigValues(HashMap<String, String> configMap) {
        if (configMap != null) {
            this.leftListener = leftListener(configMap, StringDecoder.decode(new byte[]{}, 24), "");
            this.onImageLoaded = leftListener(configMap, StringDecoder.decode(new byte[]{}, 14), "");
            this.getImageUrl = leftListener(configMap, StringDecoder.decode(new byte[]{}, 23), "");
            this.parseInt = leftListener(configMap, StringDecoder.decode(new byte[]{}, 111), "");
            this.getConfigValue = leftListener(configMap, StringDecoder.decode(new byte[]{}, 194), "");
            this.bindData = Integer.parseInt(leftListener(configMap, TextDecoder.decode(new byte[]{}, 167), TextDecoder.decode(new byte[]{}, 33)));
            this.buildAdView = Integer.parseInt(leftListener(configMap, StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 156)));
            this.isPostSplash = Integer.parseInt(leftListener(configMap, TextDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 203)));
        }
    }

    public void setAdjustForNotch(boolean z) {
        this.adjustForNotch = z;
    }

    /**
     * Returns the leftListener field, not the getDelaySeconds flag.
     */
    public String getDelaySeconds() {
        return this.leftListener;
    }

    public int bindData() {
        return this.buildAdView;
    }

    public String getImageUrl() {
        return this.onImageLoaded;
    }

    public void setDelayMillis(long delayMillis) {

    }

    public int getConfigValue() {
        return this.isPostSplash;
    }

    public boolean isAdjustForNotch() {
        return this.adjustForNotch;
    }

    /**
     * Returns the getDelaySeconds flag that setDelaySeconds writes.
     */
    public boolean isPostSplash() {
        return this.getDelaySeconds;
    }

    public int onImageLoaded() {
        return this.bindData;
    }

    public String buildAdView() {
        return this.getImageUrl;
    }

    public void setDelaySeconds(boolean delaySeconds) {
        this.getDelaySeconds = delaySeconds;
    }

    public String parseInt() {
        return this.parseInt;
    }

    public String adjustForNotch() {
        return this.getConfigValue;
    }

    // Returns the value stored under key, or defaultValue when the key is absent
    public final String leftListener(HashMap<String, String> map, String key, String defaultValue) {
        // containsKey is checked rather than a null result, so a key mapped to null returns null
        // instead of the default, and Integer.parseInt then throws on it.
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return defaultValue;
    }
}
