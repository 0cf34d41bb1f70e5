/*
 * Keeps two static lists of ReportEvents, a normal queue capped at MAX_QUEUED and an urgent list,
 * both guarded by the queue's lock. All the report, reportWithCode, reportEvent, reportValue and
 * dispatch overloads build an event and add it to the normal queue, while reportImmediately adds
 * to the urgent list instead. StatManager empties both lists through drain.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the plug-in's stat events for the stat uploader ({@link com.qq.e.comm.plugin.stat.StatManager}).
 * An event sent immediately is marked so that the uploader sends it on its next round first.
 */
public final class EventDispatcher {
    /**
     * When the normal queue already holds 500 events, adding one drops the oldest first, so the
     * 501st event evicts the first and the size stays 500.
     */
    static final int MAX_QUEUED = 500;
    private static final List<ReportEvent> queue = new ArrayList<>();
    private static final List<ReportEvent> urgent = new ArrayList<>();

    private EventDispatcher() {
    }

    public static void report(ReportEvent event) {
        synchronized (queue) {
            if (queue.size() >= MAX_QUEUED) {
                queue.remove(0);
            }
            queue.add(event);
        }
    }

    public static void report(int id, ReportContext context) {
        report(new ReportEvent(id).setContext(context));
    }

    public static void report(int id, ReportContext context, int code) {
        report(new ReportEvent(id).setContext(context).setCode(code));
    }

    public static void report(int id, ReportContext context, int code, ReportParams params) {
        report(new ReportEvent(id).setContext(context).setCode(code).setParams(params));
    }

    public static void report(int id, ReportContext context, JSONObject extra, Integer code, ReportParams params) {
        ReportParams all = params != null ? params : new ReportParams();
        // The extra JSON is written under the key extra into the passed params object itself, not
        // a copy, so the caller's ReportParams changes too; a null code becomes 0.
        if (extra != null) {
            all.set("extra", extra);
        }
        report(new ReportEvent(id).setContext(context).setCode(code == null ? 0 : code).setParams(all));
    }

    public static void reportWithCode(int id, ReportContext context, int code) {
        report(id, context, code);
    }

    public static void reportWithCode(int id, ReportContext context, int code, ReportParams params) {
        report(id, context, code, params);
    }

    public static void reportImmediately(int id, ReportContext context, int code, ReportParams params) {
        ReportEvent event = new ReportEvent(id).setContext(context).setCode(code).setParams(params);
        synchronized (queue) {
            // The urgent list has no cap, and it is locked on queue so that drain takes both lists
            // in one step.
            urgent.add(event);
        }
    }

    public static void reportEvent(int id, ReportContext context, int code, ReportParams params) {
        report(id, context, code, params);
    }

    public static void reportValue(int id, ReportContext context, int value) {
        report(id, context, value);
    }

    public static void dispatch(int id, ReportContext context) {
        report(id, context);
    }

    public static void dispatch(int id, ReportContext context, int code) {
        report(id, context, code);
    }

    public static void dispatch(int id, ReportContext context, int code, ReportParams params) {
        report(id, context, code, params);
    }

    /** Takes the queued events out, the immediate ones first. */
    public static List<ReportEvent> drain() {
        // Both lists are copied and cleared under one lock, so an event added at the same moment
        // lands in either this batch or the next, never in both.
        synchronized (queue) {
            List<ReportEvent> events = new ArrayList<>(urgent);
            events.addAll(queue);
            urgent.clear();
            queue.clear();
            return events;
        }
    }
}
