package com.qq.e.comm.plugin.monitor;

import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

/** Reports a failed ad load with its code; {@code immediate} sends it on the next upload first. */
public final class LoadErrorReporter {
    static final int EVENT = 100102;

    private LoadErrorReporter() {
    }

    public static void report(ReportContext context, int code, boolean immediate) {
        if (immediate) {
            EventDispatcher.reportImmediately(EVENT, context, code, new ReportParams());
        } else {
            EventDispatcher.report(EVENT, context, code);
        }
    }
}
