/*
 * Builds a sample tag string from a three-part prefix chosen by random sampling, followed by a
 * formatted string of type, id, current time and extra, and tests two flag characters of such
 * strings. The sampling rates are integer settings read through GDTADManager's settings manager.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

@SuppressLint("DefaultLocale")
public class SampleTagUtil {
    /**
     * Seeded with the class-load time, and one generator is shared by every call.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private static int getSettingInt(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    // Each prefix part is picked by comparing one random percentile against a sampling rate from the settings.
    public static String buildSampleTag(String id, String type, String extra) {
        String format =
                String.format(StringDecoder.listener(new byte[0], 75), type, id, Long.valueOf(System.currentTimeMillis()), extra);
        // percentile falls in 0..99. A rate of 1, the default for the first two parts, picks the
        // first variant only when percentile is 0, and the default 100 for the third part always
        // picks it. With percentile 37 and default rates, the parts come out as second, second and
        // first variants.
        int percentile = (int) (random.nextDouble() * 100.0d);
        StringBuilder sb = new StringBuilder();
        sb.append(percentile < getSettingInt(StringDecoder2.timer(new byte[0], 204), 1)
                ? StringDecoder.listener(new byte[0], 154) : StringDecoder2.timer(new byte[0],
                124));
        sb.append(percentile < getSettingInt(StringDecoder2.timer(new byte[0], 131), 1)
                ? StringDecoder.listener(new byte[0], 73) : StringDecoder.listener(
                new byte[0], 53));
        sb.append(percentile < getSettingInt(
                StringDecoder.listener(new byte[0], 145), 100) ? StringDecoder.listener(new byte[0],
                30) : StringDecoder2.timer(new byte[0], 153));
        sb.append(format);
        return sb.toString();
    }

    /**
     * Needs at least four characters. "0110" gives true here and in isFlagAtIndex1, and "01" gives
     * false.
     */
    public static boolean isFlagAtIndex2(String value) {
        return value != null && value.length() > 3 && value.charAt(2) == '1';
    }

    public static boolean isFlagAtIndex1(String value) {
        return value != null && value.length() > 3 && value.charAt(1) == '1';
    }
}
