/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the SDK's version.
 */
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "4.0";
    }
}
