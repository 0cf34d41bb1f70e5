/*
 * A single static helper that reads the density from the context's resources.
 */
package app.main.module.common.util;

import android.content.Context;

/** dp to px. */
public class DensityUtil {
    public static int decode(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 2.5 gives
        // 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
