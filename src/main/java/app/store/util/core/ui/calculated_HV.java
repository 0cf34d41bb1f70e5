/*
 * Converts dp to px by multiplying by the display density and adding 0.5 before truncating, which
 * rounds to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
 */
package app.store.util.core.ui;

import android.content.Context;

/** dp to px. */
public class calculated_HV {
    public static int decode(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
