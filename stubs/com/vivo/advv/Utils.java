// Stand-in for the VirtualView renderer's (com.vivo.advv) unit and expression helpers.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    // A template value of the form ${...} is an expression bound later to the data
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int dp2px(float dp) {
        return dp2px((double) dp);
    }

    public static int dp2px(int dp) {
        return dp2px((double) dp);
    }
}
