package ouid.sdk.api.device.id.helper;

import android.content.Context;

import ouid.sdk.core.device.id.OuidService;
import ouid.sdk.core.device.id.InitState;

public class StringDecoder2 {

    public static String getConfigValue(Context context) {
        if (!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidService.SingletonHolder.instance.leftListener(context.getApplicationContext(), "OUID");
    }

    public static boolean onImageLoaded() {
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
