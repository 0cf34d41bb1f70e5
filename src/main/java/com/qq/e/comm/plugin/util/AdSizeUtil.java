/*
 * Turns a requested ad size into a (width, height) pair in dp, bounded by the screen. Non-positive
 * widths or heights are logged as warnings, except for the FULL_WIDTH and AUTO_HEIGHT markers.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AdSizeUtil
{
    // Clamps the requested ad size to the screen size
    public static Pair<Integer,Integer> clampToScreen(ADSize size, Context context)
    {
        if ((size.getWidth() <= 0) && (size.getWidth() != ADSize.FULL_WIDTH)) {
            GDTLogger.w(StringDecoder.decode(new byte[]{}, 224), null);
        }
        if ((size.getHeight() <= 0) && (size.getHeight() != ADSize.AUTO_HEIGHT)) {
            GDTLogger.w(TextDecoder.decode(new byte[]{}, 251), null);
        }
        // Screen size is converted to dp with ScreenUtil.pxToDp before it is compared with the
        // requested size.
        int deviceWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
        int deviceHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));
        // Any non-positive width, FULL_WIDTH included, becomes the full screen width, and a
        // negative height becomes 0; both are capped by the screen. For example, width 500 on a
        // 360 dp screen gives 360.
        return new Pair(
                (size.getWidth() <= 0) ? deviceWidth : Math.min(size.getWidth(), deviceWidth),
                Math.min(Math.max(size.getHeight(), 0), deviceHeight));
    }
}
