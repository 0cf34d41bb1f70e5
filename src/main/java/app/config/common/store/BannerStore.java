/*
 * Keeps static banner state shared across the app: the width last measured for a banner view and
 * two package keys. measureWidth registers a one-shot layout listener. After the view's first
 * layout, that listener turns its width into bannerWidth through WidthCalculator with the
 * configured base width, then passes the value to ParamParser. isKnownPackage maps a package name
 * through PackageKey and compares it with the two stored keys.
 */
package app.config.common.store;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import guard.strings.strings.codec.codec.ByteDecoder;
import guard.strings.strings.codec.codec.TextDecoder;
import app.config.base.common.ui.WidthCalculator;
import app.config.base.common.util.PackageKey;
import app.config.base.common.util.ParamParser;
import app.config.common.base.BannerSettings;

public class BannerStore {

    public static String onImageLoaded="";
    public static String leftListener="";

    // Measures the view once after its first layout and stores the result.
    public static void measureWidth(View banner){
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because global layout fires on every layout pass,
                // and the width is meant to be computed once per call.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerWidth = WidthCalculator.calculateWidth(BannerSettings.getInstance().getBaseWidth(), banner.getWidth());
                ParamParser.setParam(TextDecoder.decode(new byte[]{}, 53), ByteDecoder.decode(new byte[]{}, 218),
                        bannerWidth);
            }
        });
    }
    /**
     * 320 stays in effect until a measured view finishes its first layout.
     */
    public static int bannerWidth = 320;

    public static boolean isKnownPackage(String pkg){
        // Null or empty names return false before PackageKey is ever called.
        if (TextUtils.isEmpty(pkg))
            return false;
        String newPkg = PackageKey.getKey(pkg);
        return leftListener.equals(newPkg) || onImageLoaded.equals(newPkg);
    }
}
