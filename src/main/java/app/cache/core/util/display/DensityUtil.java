/*
 * Converts a dp length to whole pixels by multiplying by the display density and adding 0.5 to
 * round.
 */
package app.cache.core.util.display;

import android.content.Context;

/** dp to px. */
public class DensityUtil {
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
