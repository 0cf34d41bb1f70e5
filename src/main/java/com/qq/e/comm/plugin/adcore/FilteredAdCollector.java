package com.qq.e.comm.plugin.adcore;

import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONArray;

/** Collects the ads a response filter dropped, with why (1, 2 or 3), and reports them at once. */
public class FilteredAdCollector {
    static final int EVENT = 100232;
    private final JSONArray filtered = new JSONArray();

    public void add(String adId, int reason) {
        filtered.put(adId + ":" + reason);
    }

    public void flush() {
        if (filtered.length() == 0) {
            return;
        }
        EventDispatcher.report(EVENT, null, filtered.length(), new ReportParams().put("ads", filtered));
        for (int i = filtered.length() - 1; i >= 0; i--) {
            filtered.remove(i);
        }
    }
}
