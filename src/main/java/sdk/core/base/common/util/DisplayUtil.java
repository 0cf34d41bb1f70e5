/*
 * Converts dp to pixels at the screen density, rounding: 3 dp at 1.5 gives 5.
 */
package sdk.core.base.common.util;

import android.content.Context;

public class DisplayUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
