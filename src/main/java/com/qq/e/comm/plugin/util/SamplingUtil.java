/*
 * Makes random sampling decisions for reports. shouldSample passes with probability target/total,
 * and shouldSampleBySetting applies it with a rate read from SM out of 10000.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import guard.strings.strings.codec.codec.StringDecoder2;

public class SamplingUtil {
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * 空实现
     */
    public static void prepare() {
    }

    public static boolean shouldSample(int target, int total) {
        if (target > 0 && total > 0) { // 大于0时才会采样上报
            // With target 10 and total 10000, draws of 0 to 9 pass, which is 0.1%. A target of
            // total or more passes without a draw.
            return target >= total || random.nextInt(total) < target;
        }
        return false; // 小于等于0不采样上报
    }

    public static boolean shouldSampleBySetting() {
        SM sm = GDTADManager.getInstance().getSM();
        return null != sm && shouldSample(sm.getInteger(StringDecoder2.decode(new byte[]{},199), 10), 10000); // 默认千分之一采样
    }

}
