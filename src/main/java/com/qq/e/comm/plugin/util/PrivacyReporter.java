/*
 * Reports whether the user agreed to reading the Android ID and the device ID, at most once for
 * each kind while the class stays loaded. Each report dispatches its own event id with a state
 * code, and repeat calls only log.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.EventDispatcher;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PrivacyReporter {
    private static final String logTag = StringDecoder.decode(new byte[] {}, 87);
    private static boolean deviceIdReported;
    private static boolean androidIdReported;

    public static void reportAndroidIdAgreement() {
        if (androidIdReported) {
            Logger.log(logTag, StringDecoder.decode(new byte[] {}, 27));
            return;
        }
        // The flag is set before the setting is read, so even a null answer uses up the single
        // report.
        androidIdReported = true;
        // State is 1 for agreed, 2 for refused, and stays -1 when the setting was never given
        // (null).
        int state = -1;
        Boolean agree = GlobalSetting.getAgreeReadAndroidId();
        if (agree != null) {
            state = agree ? 1 : 2;
        }
        Logger.log(logTag, StringDecoder.decode(new byte[] {}, 213) + state);
        EventDispatcher.dispatch(1130036, null, state);
    }

    public static void reportDeviceIdAgreement() {
        if (deviceIdReported) {
            Logger.log(logTag, StringDecoder2.decode(new byte[] {}, 39));
            return;
        }
        deviceIdReported = true;
        int state = -1;
        Boolean agree = GlobalSetting.getAgreeReadDeviceId();
        if (agree != null) {
            state = agree ? 1 : 2;
        }
        Logger.log(logTag, StringDecoder2.decode(new byte[] {}, 127) + state);
        EventDispatcher.dispatch(1130035, null, state);
    }
}
