/*
 * Turns integer switches, read through GDTADManager.getInstance().getSM() with built-in defaults,
 * into boolean answers and into a gate on sending click tracking requests.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ConfigSwitch {

    /**
     * The switch defaults to 1, so an absent key lets reporting proceed and only an exact 0 stops
     * it. A null or empty clickUrl sends nothing. ensureInitialized runs before every
     * buildTrackingUrl call, and the built URL is sent with HttpGetHelper.sendGet.
     */
    public static void reportAction(String clickUrl) {
        if (GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.decode(new byte[]{}, 113), 1) == 0) {
            return;
        }
        if (!TextUtils.isEmpty(clickUrl)) {
            com.tencent.ams.a.a.a.ClickMonitor.getInstance()
                    .ensureInitialized(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM()
                            .getString(StringDecoder.decode(new byte[]{}, 144)));
            HttpGetHelper.sendGet(com.tencent.ams.a.a.a.ClickMonitor.getInstance().buildTrackingUrl(clickUrl));
        }
    }

    /**
     * Each of the three checks returns true only when the value is 0, which is also the default.
     * An absent key therefore means true, and any other value, such as 1 or -1, gives false.
     */
    public static boolean isAdEnabled() {
        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[]{}, 100), 0)
                == 0;
    }

    public static boolean isOfflineEnabled() {
        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.decode(new byte[]{}, 144), 0)
                == 0;
    }

    public static boolean isPreloadEnabled() {
        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.decode(new byte[]{}, 134), 0)
                == 0;
    }


}
