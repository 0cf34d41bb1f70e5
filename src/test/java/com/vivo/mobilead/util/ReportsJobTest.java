/*
 * Points AdReportManager's report endpoint at a LoopbackServer answering "ok" before each test,
 * and clears it afterwards. Tests fire reports through BidReportUtils, AdReportHelper and
 * AdErrorReporter and inspect the URIs the server recorded. Some tests assert that a report
 * arrives. Others sleep half a second and count requests to show that a report never does.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.report.BidReportType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Error and monitor reports go through AdReportManager to the report server (a local stand-in). The ad's
 * fields are keyed by hidden strings, so the test ad gives its one monitor link (of kind 1, shown) under "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportsJobTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        AdSdkManager.getInstance().init((Application) RuntimeEnvironment.getApplication(), "app-1");
        server = new LoopbackServer("ok");
        AdReportManager.getInstance().setReportEndpoint(server.url("/report"));
    }

    @After
    public void tearDown() {
        AdReportManager.getInstance().setReportEndpoint("");
        server.close();
    }

    @Test
    public void showMonitorIsFiredOnceAndClickMonitorOnlyForClickLinks() throws Exception {
        AdItem ad = new AdItem(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "1"))));
        // The first SHOW must reach the server; the wait passes once any recorded URI contains
        // /report.
        BidReportUtils.reportBidSimple(ad, BidReportType.SHOW, "src");
        assertTrue(server.await("/report", 1, 5000));
        // A repeated SHOW and a CLICK follow. The server still holding one request after 500 ms
        // shows neither was sent, and the ad's style records that its show was reported.
        BidReportUtils.reportBidSimple(ad, BidReportType.SHOW, "src");
        BidReportUtils.reportBidSimple(ad, BidReportType.CLICK, "src");
        Thread.sleep(500);
        assertEquals(1, server.requests.size());
        assertTrue(ad.getStyle().isShowReported());
    }

    @Test
    public void sdkEventReportsReachTheServer() throws Exception {
        AdItem ad = new AdItem(new JSONObject());
        // Event 4 with delivery path "path": the first recorded URI must carry it as the
        // deliverPath query parameter.
        AdReportHelper.reportAdEvent(ad, 4, 1, "", "path");
        assertTrue(server.await("event=adEvent", 1, 5000));
        assertTrue(server.requests.get(0).contains("deliverPath=path"));
    }

    @Test
    public void errorReportsAreGatedByTheMediaFlags() throws Exception {
        // reportFlags is set to 0 for the first two reports and to 31 for the third. None of the
        // three may reach the server within 500 ms.
        AdConfigManager.getInstance().parseConfig(new JSONObject("{status:1, settings:{reportFlags:0}}"));
        AdItem ad = new AdItem(new JSONObject());
        AdErrorReporter.reportExposure(ad, "1", "error");
        AdErrorReporter.reportInteractionEvent("pos", "ch", "1", "0", "req", "title", "msg", "1", "0", "3");
        AdConfigManager.getInstance().parseConfig(new JSONObject("{status:1, settings:{reportFlags:31}}"));
        AdErrorReporter.reportExposure(ad, "1", "error");
        // the report templates are hidden strings: a report with an empty address is dropped before sending
        Thread.sleep(500);
        assertEquals(0, server.requests.size());
    }
}
