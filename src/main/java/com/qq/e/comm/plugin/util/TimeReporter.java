/*
 * Sends three kinds of timing events through EventDispatcher. Elapsed and interval events report
 * one value straight away. Duration tracking keeps per-context state in a weak map across start,
 * pause and end calls, adds up the running segments, and reports the total when it ends.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Map;
import java.util.WeakHashMap;

/** Duration events: an elapsed time, an interval, and a duration that can pause and resume. */
public final class TimeReporter {
    static final int EVENT_ELAPSED = 1030040;
    static final int EVENT_INTERVAL = 1030041;
    static final int EVENT_DURATION = 1030042;
    /**
     * Per context, [0] is the ms gathered from finished segments and [1] is the start of the
     * running segment, or 0 while paused. Weak keys let the entry of a dropped context go away,
     * and all access is synchronized.
     */
    private static final Map<ReportContext, long[]> durations = new WeakHashMap<>();

    private TimeReporter() {
    }

    public static void reportElapsed(ReportContext context, long endTime) {
        EventDispatcher.report(EVENT_ELAPSED, context, 0, new ReportParams().put("time", endTime));
    }

    public static void reportTimedInterval(ReportContext context, long startTime, long endTime) {
        EventDispatcher.report(EVENT_INTERVAL, context, 0, new ReportParams().put("duration", endTime - startTime));
    }

    /** Starts, or resumes after a pause. */
    public static synchronized void reportDurationStart(ReportContext context, long startTime) {
        long[] d = durations.get(context);
        if (d == null) {
            durations.put(context, d = new long[2]);
        }
        // A start while already running restarts the segment at the new time and drops the part
        // that was running. A start time of 0 reads as paused.
        d[1] = startTime;
    }

    public static synchronized void reportDurationPause(ReportContext context, long pauseTime) {
        long[] d = durations.get(context);
        // Counts only while running, so a second pause does nothing.
        if (d != null && d[1] > 0) {
            d[0] += pauseTime - d[1];
            d[1] = 0;
        }
    }

    public static synchronized void reportDurationEnd(ReportContext context, long endTime) {
        // Removing the entry means a repeated end without a new start reports nothing.
        long[] d = durations.remove(context);
        if (d == null) {
            return;
        }
        // For start 1000, pause 1500, start 2000 and end 2300, the total is 500 + 300 = 800.
        // Ending while paused reports only the gathered time.
        long total = d[0] + (d[1] > 0 ? endTime - d[1] : 0);
        EventDispatcher.report(EVENT_DURATION, context, 0, new ReportParams().put("duration", total));
    }
}
