/*
 * Builds a view layout description from one JSON object: app name, package and version, size and
 * padding in dp, plus icon, button text and click URL. The pixel getters convert dp values with
 * DensityUtils only when they are positive, and pass zero and negative values through as plain
 * integers. isIncomplete checks whether the required size and app fields are set. fillDefaults
 * lets a caller patch zero or empty ones, so calling fillDefaults before isIncomplete can turn a
 * true result into false.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.PrimaryStringDecoder;
import guard.strings.strings.codec.codec.SecondaryStringDecoder;
import com.vivo.mobilead.util.DensityUtils;

public class AdViewConfig implements Serializable {

    private String appName;
    private String appPackage;

    private float versionCode;

    private float width;
    private float height;

    private float paddingTop;
    private float paddingLeft;

    private String iconUrl;
    private String buttonText;
    private String clickUrl;

    public AdViewConfig(JSONObject json) {

        appName = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[] {}, 229), json);
        appPackage = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[] {}, 154), json);
        // The version is read as an int with fallback 0 and widened to float, so 0 doubles as the
        // unset marker for isIncomplete and fillDefaults.
        versionCode = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[] {}, 37), json, 0);

        // Size and padding fall back to 0.0 when absent, and 0 is the unset marker used by the
        // checks below.
        width = JsonParserUtil.getFloat(SecondaryStringDecoder.decode(new byte[] {}, 130), json, 0.0f);
        height = JsonParserUtil.getFloat(PrimaryStringDecoder.decode(new byte[] {}, 101), json, 0.0f);

        paddingTop = JsonParserUtil.getFloat(PrimaryStringDecoder.decode(new byte[] {}, 79), json, 0.0f);
        paddingLeft = JsonParserUtil.getFloat(SecondaryStringDecoder.decode(new byte[] {}, 116), json, 0.0f);

        iconUrl = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[] {}, 237), json);
        buttonText = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[] {}, 13), json);
        clickUrl = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[] {}, 55), json);
    }

    /**
     * Returns {height, width, paddingLeft, paddingTop} in that order, with height and width raised
     * to the given minimums and the float results truncated. For example, minHeight 100 with
     * height 80.5 gives 100, and minWidth 200 with width 250.7 gives 250.
     */
    public int[] getPaddedSize(int minHeight, int minWidth) {
        return new int[] {
                (int) Math.max(minHeight, height),
                (int) Math.max(width, minWidth),
                (int) paddingLeft,
                (int) paddingTop
        };
    }

    public String getAppPackage() {
        return appPackage;
    }

    public float getVersionCode() {
        return versionCode;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * True only when both top and left padding are nonzero; a single nonzero side yields false.
     */
    public boolean hasPadding() {
        return (paddingTop != 0 && paddingLeft != 0);
    }

    /**
     * appName is checked here, but fillDefaults does not set it, so an empty name keeps this true
     * after defaults are filled.
     */
    public boolean isIncomplete() {
        return (height == 0 || width == 0
                || versionCode == 0 || TextUtils.isEmpty(appPackage)
                || TextUtils.isEmpty(appName));
    }

    @Override
    public String toString() {
        return SecondaryStringDecoder.decode(new byte[] {}, 125) + width + PrimaryStringDecoder.decode(new byte[] {}, 21) + height +
                SecondaryStringDecoder.decode(new byte[] {}, 237) + paddingLeft + SecondaryStringDecoder.decode(new byte[] {}, 233) +
                paddingTop + PrimaryStringDecoder.decode(new byte[] {}, 65) + appPackage + SecondaryStringDecoder.decode(new byte[] {}, 88) +
                versionCode + PrimaryStringDecoder.decode(new byte[] {}, 238) + appName +
                SecondaryStringDecoder.decode(new byte[] {}, 203) + iconUrl + SecondaryStringDecoder.decode(new byte[] {}, 205) +
                buttonText + PrimaryStringDecoder.decode(new byte[] {}, 222) + clickUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Height 50 gives dpToPx(context, 50), while height 0 gives 0 and height -1 gives -1,
     * unconverted.
     */
    public int getHeightPx(Context context) {
        if (height > 0) {
            return DensityUtils.dpToPx(context, height);
        } else {
            return (int) height;
        }
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * Positive left padding is converted from dp; zero or negative values are truncated to an int
     * and returned as a float.
     */
    public float getPaddingLeftPx(Context context) {
        if (paddingLeft > 0) {
            return DensityUtils.dpToPx(context, paddingLeft);
        } else {
            return (int) paddingLeft;
        }
    }

    public void setVersionCode(float versionCode) {
        this.versionCode = versionCode;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getWidthPx(Context context) {
        if (width > 0) {
            return DensityUtils.dpToPx(context, width);
        } else {
            return (int) width;
        }
    }

    /**
     * Zero height falls back to defHeight, which is converted only if positive, and a negative
     * height is returned as is. For example, height 0 with defHeight 60 gives dpToPx(60), height 0
     * with defHeight -2 gives -2, and height 30 gives dpToPx(30).
     */
    public int getHeightPxOrDefault(Context context, float defHeight) {
        if (height == 0) {
            if (defHeight > 0) {
                return DensityUtils.dpToPx(context, defHeight);
            } else {
                return (int) defHeight;
            }
        } else if (height < 0) {
            return (int) height;
        } else {
            return DensityUtils.dpToPx(context, height);
        }
    }

    /**
     * Applies the same three cases as getHeightPxOrDefault, using width and defWidth.
     */
    public int getWidthPxOrDefault(Context context, float defWidth) {
        if (width == 0) {
            if (defWidth > 0) {
                return DensityUtils.dpToPx(context, defWidth);
            } else {
                return (int) defWidth;
            }
        } else if (width < 0) {
            return (int) width;
        } else {
            return DensityUtils.dpToPx(context, width);
        }
    }

    // Only unset (zero or empty) values are replaced by the given defaults.
    public void fillDefaults(int defHeight, int defWidth, float defVersionCode, String defPackage) {
        setHeight(height == 0 ? defHeight : height);
        setWidth(width == 0 ? defWidth : width);
        setVersionCode(versionCode == 0 ? defVersionCode : versionCode);
        setAppPackage(TextUtils.isEmpty(appPackage) ? defPackage : appPackage);
    }
}
