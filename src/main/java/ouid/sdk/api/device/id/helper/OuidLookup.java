/*
 * Gives the device's OUID through the shared OuidService once init has run. init asks the service
 * whether the device is supported and sets InitState's two flags; until then getOuid and
 * isSupported throw a RuntimeException.
 */
package ouid.sdk.api.device.id.helper;

import android.content.Context;

import ouid.sdk.core.device.id.OuidService;
import ouid.sdk.core.device.id.InitState;

public class OuidLookup {

    public static String getOuid(Context context) {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidService.SingletonHolder.instance.getOpenId(context.getApplicationContext(), "OUID");
    }

    public static boolean isSupported() {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return InitState.supported;
    }

    public static void init(Context context) {
        InitState.supported = OuidService.SingletonHolder.instance.checkSupport(context.getApplicationContext());
        InitState.initialized = true;
    }

}
