package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.adcore.JumpResult;

import org.json.JSONObject;

/** Sends an event that carries a JSON body, the load it belongs to and its dcp data. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(int id, JSONObject body, JumpResult result, String dcp) {
        ReportContext context = new ReportContext();
        if (result != null) {
            context.setPosId(result.getPosId()).setAdType(result.getAdType());
        }
        ReportParams params = new ReportParams(body);
        params.set("dcp", dcp);
        EventDispatcher.report(id, context, 0, params);
    }
}
