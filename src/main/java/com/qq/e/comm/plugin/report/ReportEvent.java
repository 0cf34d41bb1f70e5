/*
 * One stat event, built by chaining setters on a new instance. Its id is fixed at construction,
 * its time defaults to the moment of creation, its code defaults to 0, and its context and params
 * are optional. toJson gives what StatManager posts, and it nests the context and params objects
 * only when they are set.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/** One stat event: its id, time, code, context and parameters. */
public class ReportEvent {
    private final int id;
    /**
     * Creation time in milliseconds since the epoch unless setTime overrides it; an event requeued
     * after a failed upload keeps this original time.
     */
    private long time = System.currentTimeMillis();
    private int code;
    private ReportContext context;
    private ReportParams params;

    public ReportEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public ReportParams getParams() {
        return params;
    }

    public ReportEvent setTime(long time) {
        this.time = time;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportEvent setContext(ReportContext context) {
        this.context = context;
        return this;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("time", time);
        json.put("code", code);
        if (context != null) {
            json.put("context", context.toJson());
        }
        if (params != null) {
            json.put("params", params.toJson());
        }
        return json;
    }
}
