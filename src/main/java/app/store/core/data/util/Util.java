/*
 * Reads the display metrics of the given context and returns their pixel width and height as a
 * ScreenSize.
 */
package app.store.core.data.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen measures. */
public class Util {
    public static ScreenSize setup(Context application) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        return new ScreenSize(dm.widthPixels, dm.heightPixels);
    }
}
