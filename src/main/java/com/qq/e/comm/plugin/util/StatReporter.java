/*
 * Builds a status report event from a time, a code and a detail string, attaches the caller's
 * report context and parameters, and hands it to the event dispatcher. The two methods differ in
 * event id, and the network variant also records the current connection type value from the device
 * status.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class StatReporter {
    public static void reportNetworkStatus(long time, int code, String detail, com.qq.e.comm.plugin.report.ReportContext reportContext) {
        com.qq.e.comm.plugin.report.ReportEvent event = new com.qq.e.comm.plugin.report.ReportEvent(2020001).setTime(time).setCode(code);
        event.setContext(reportContext);
        int connValue = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        // The connection type is read at report time, so it reflects the network when reporting,
        // not when the measured event began.
        event.setParams(new com.qq.e.comm.plugin.report.ReportParams().put(StringDecoder2.decode(new byte[0], 251), Integer.valueOf(connValue)).put(StringDecoder.decode(new byte[]{20, 97}, 98), detail));
        com.qq.e.comm.plugin.report.EventDispatcher.report(event);
    }

    public static void reportStatus(long time, int code, String detail, com.qq.e.comm.plugin.report.ReportContext reportContext) {
        com.qq.e.comm.plugin.report.ReportEvent event = new com.qq.e.comm.plugin.report.ReportEvent(2020002).setTime(time).setCode(code);
        event.setContext(reportContext);
        event.setParams(new com.qq.e.comm.plugin.report.ReportParams().put(StringDecoder2.decode(new byte[0], 163), detail));
        com.qq.e.comm.plugin.report.EventDispatcher.report(event);
    }
}
