/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the entry that the media app calls.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }

    public static GDTADManager getGDTAdManger() {
        return GDTADManager.getInstance();
    }
}
