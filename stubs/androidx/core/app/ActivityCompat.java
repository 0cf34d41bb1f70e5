/*
 * Stand-in for androidx.core.app.ActivityCompat (an AAR-only part of androidx core): the member
 * the app calls, handed on to the framework.
 */
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {
    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
