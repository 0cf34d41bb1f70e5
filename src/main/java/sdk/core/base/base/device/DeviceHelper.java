/*
 * Answers device questions from the context held by the glue's AppContextHolder; here, the screen
 * orientation from the resources' configuration, mapped to an ActivityInfo constant.
 */
package sdk.core.base.base.device;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import sdk.core.base.base.util.AppContextHolder;

/** Device facts the glue asks for. */
public class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    /** The screen orientation now, as an ActivityInfo orientation constant. */
    public int getOrientation() {
        Context context = AppContextHolder.getInstance().getContext();
        // Anything but landscape, including an undefined orientation or a missing context, is
        // reported as portrait.
        if (context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
