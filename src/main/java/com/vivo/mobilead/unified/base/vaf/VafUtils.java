/*
 * Helpers for virtual-view ad layouts: parse a margin string into a ScaledRect, convert rp units
 * to pixels, read a value from a view's JSON action parameter, and size native express ads.
 * parseMargin calls toPx for values carrying one unit suffix and converts unsuffixed values as dp.
 * getWidthRatio uses getExpressSize to get the minimum width of an ad template, then compares the
 * requested width with the screen width in dp.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ScaledRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class VafUtils {

    /**
     * rect字符串解析为ScaledRect，格式不符时返回null
     *
     * @param varg VafContext
     * @param rect rect
     * @return ScaledRect
     */
    public static ScaledRect parseMargin(VafContext varg, String rect) {
        if (rect != null) {
            rect = rect.trim();
            // Both delimiters are assumed to be one character each, because the substring below
            // drops exactly one character from each end.
            if (!rect.startsWith(StringDecoder2.decode(new byte[]{},197)) || !rect.endsWith(StringDecoder2.decode(new byte[]{},201))) {
                VVLog.e(StringDecoder.decode(new byte[]{},224), StringDecoder2.decode(new byte[]{},230));
                return null;
            }
            rect = rect.substring(1, rect.length() - 1);
            String[] sizes = rect.split(StringDecoder.decode(new byte[]{},191));
            // Exactly four parts are accepted; any other count is logged and returns null.
            if (sizes.length != 4) {
                VVLog.e(StringDecoder2.decode(new byte[]{},213), StringDecoder.decode(new byte[]{},158) + sizes.length);
                return null;
            }
            float[] sl = new float[sizes.length];
            int i = 0;
            try {
                for (; i < sizes.length; i++) {
                    // Parts with this suffix are used as raw numbers, with no unit conversion.
                    if (sizes[i].endsWith(StringDecoder.decode(new byte[]{},121))) {
                        sl[i] = Float.parseFloat(sizes[i].substring(0, sizes[i].length() - StringDecoder.decode(new byte[]{},121).length()));
                    } else if (sizes[i].endsWith(StringDecoder2.decode(new byte[]{},17))) {
                        // Parts with this suffix are rp values; toPx returns an int, so any
                        // fraction is lost here.
                        sl[i] = toPx(varg, Float.parseFloat(sizes[i].substring(0, sizes[i].length() - StringDecoder2.decode(new byte[]{},17).length())));
                    } else {
                        // A part with no recognised suffix is treated as dp and scaled to pixels.
                        sl[i] = com.vivo.advv.Utils.dp2px(Float.parseFloat(sizes[i]));
                    }
                }
            } catch (Exception e) {
                return null;
            }
            if (i != sizes.length) {
                return null;
            }
            ScaledRect Marginrect = new ScaledRect();
            // The four parts map in order to width, height, top, left.
            Marginrect.setWidth(sl[0]);
            Marginrect.setHeight(sl[1]);
            Marginrect.setTop(sl[2]);
            Marginrect.setLeft(sl[3]);
            return Marginrect;
        }
        return null;
    }

    /**
     * 获取px值 from rp
     *
     * @param varg VafContext
     * @param rp   rp
     * @return px
     */
    public static int toPx(VafContext varg, double rp) {
        // With no context or view manager, rp passes through as a truncated int, e.g. 12.7 becomes
        // 12.
        if (varg == null) {
            return (int) rp;
        }
        ViewManager vm = varg.getViewManager();
        if (vm != null) {
            return vm.rp2px(rp);
        } else {
            return (int) rp;
        }
    }

    public static String getActionParamValue(ViewBase view) {
        if (view == null) {
            return "";
        }
        String actionParam = view.getActionParam();
        String value = "";
        // The same emptiness check is made with both the Android TextUtils and the view library's
        // TextUtils.
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                JSONObject json = new JSONObject(actionParam);
                value = JsonParserUtil.getString(StringDecoder.decode(new byte[]{},240), json);
            } catch (Exception ex) {
                value = "";
            }
        }
        return value;
    }

    /**
     * Returns {width, height} for an express template number: 3 and 4 share a size, 5, 6 and any
     * unknown number share 240x210, and 7 is the only taller-than-wide size.
     */
    public static int[] getExpressSize(int serialNumber) {

        int[] imgSize;
        switch (serialNumber) {
            case 1:
                imgSize = new int[]{240, 173};
                break;
            case 2:
                imgSize = new int[]{240, 125};
                break;
            case 3:
                imgSize = new int[]{240, 100};
                break;
            case 4:
                imgSize = new int[]{240, 100};
                break;
            case 5:
                imgSize = new int[]{240, 210};
                break;
            case 6:
                imgSize = new int[]{240, 210};
                break;
            case 7:
                imgSize = new int[]{131, 292};
                break;
            default:
                imgSize = new int[]{240, 210};
                break;
        }
        return imgSize;
    }

    public static float getWidthRatio(AdParams mAdParams, Context mContext, int serialNumber) {
        if (mAdParams != null && mContext != null) {
            int mNativeExpressWidth;
            int dpWidth = DensityUtils.toDp(mContext, DeviceInfo.getPortraitScreenWidth(mContext));
            // A zero screen width would divide by zero below, so the ratio falls back to 1.
            if (dpWidth == 0) {
                return 1f;
            }
            int[] expressSize = getExpressSize(serialNumber);
            // -1 means no width was requested, so 360 dp is used.
            if (mAdParams != null && mAdParams.getNativeExpressWidth() != -1) {
                mNativeExpressWidth = mAdParams.getNativeExpressWidth();
            } else {
                mNativeExpressWidth = 360;
            }

            // The screen width cap is checked first and wins over the template minimum. For
            // example, with a 392 dp screen and no requested width, 360 is kept and the ratio is
            // about 0.918. A request of 200 for template 1 is raised to 240, giving about 0.612. A
            // request of 500 is capped at 392, giving 1.0.
            if (mNativeExpressWidth > dpWidth) {
                mNativeExpressWidth = dpWidth;
            } else if (mNativeExpressWidth < expressSize[0]) {
                mNativeExpressWidth = expressSize[0];
            }
            return (float) mNativeExpressWidth / (float) dpWidth;
        }
        return 1f;
    }
}
