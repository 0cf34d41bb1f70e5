/*
 * Reports whether an activity's window has the fullscreen flag set; a null activity counts as not
 * fullscreen.
 */
package app.store.core.data.ui;

import android.app.Activity;
import android.view.WindowManager;

/** Window checks. */
public class WindowUtil {
    public static boolean isFullScreen(Activity activity) {
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
