/*
 * Stand-in for the GDT ad SDK's public jar (outside code): its logger.
 */
package com.qq.e.comm.util;

import android.util.Log;

public final class GDTLogger {
    private GDTLogger() {
    }

    public static void w(String msg, Throwable t) {
        Log.w("gdt_ad_mob", msg, t);
    }
}
