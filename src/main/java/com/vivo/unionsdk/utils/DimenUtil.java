/*
 * Converts dp to pixels, rounding half up: 10 dp at density 2.75 gives 28.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class DimenUtil {

    private DimenUtil() {
    }

    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
