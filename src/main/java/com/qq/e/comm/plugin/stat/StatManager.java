/*
 * Drains EventDispatcher and posts the events as a JSON array to the URL in the stat_url setting.
 * This runs on a timer that start sets up once, and again whenever EventManager sees the app go to
 * the background. Events carried by a failed post are put back in the normal queue, so they are
 * tried again on a later round.
 */
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.NetworkService;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.http.BasicHttpRequest;
import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.ThreadPool;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the queued stat events to the stat server whose address the SDK's settings give
 * ({@link #SETTING_URL}), every {@link #SETTING_INTERVAL} seconds (60 by default).
 */
public final class StatManager {
    public static final String SETTING_URL = "stat_url";
    public static final String SETTING_INTERVAL = "stat_interval";
    private static final StatManager INSTANCE = new StatManager();
    private boolean started;

    private StatManager() {
    }

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Values below 1, such as 0 or a negative setting, become 1 second, so the timer never
        // gets a zero period; the first run also waits one interval.
        int interval = Math.max(1, GDTADManager.getInstance().getSM().getInteger(SETTING_INTERVAL, 60));
        ThreadPool.sharedScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, interval, interval, TimeUnit.SECONDS);
    }

    /** @return how many events were sent, or 0 when no stat server is set (the events stay queued) */
    public int upload() {
        String url = GDTADManager.getInstance().getSM().getString(SETTING_URL);
        if (url == null || url.isEmpty()) {
            return 0;
        }
        final List<ReportEvent> events = EventDispatcher.drain();
        if (events.isEmpty()) {
            return 0;
        }
        JSONArray body = new JSONArray();
        for (ReportEvent event : events) {
            // An event that fails to serialize is logged and dropped. It is not requeued, but it
            // still counts in the returned size.
            try {
                body.put(event.toJson());
            } catch (JSONException e) {
                Logger.logError("stat event not sent", e);
            }
        }
        BasicHttpRequest request = new BasicHttpRequest(url, HttpRequest.HttpMethod.POST, body.toString().getBytes());
        request.addHeader("Content-Type", "application/json");
        // The post runs on NetworkClient's low-priority worker, so upload returns before the
        // server answers; the count it returns is of events drained, not of events delivered.
        NetworkClient.getInstance().send(request, NetworkService.Priority.Low, new RequestCallback() {
            @Override
            public void onResponse(HttpRequest req, HttpResponse response) {
                if (response.getStatusCode() != 200) {
                    requeue(events);
                }
            }

            @Override
            public void onException(Exception e) {
                requeue(events);
            }
        });
        return events.size();
    }

    /**
     * Goes through the normal report path, so events that were urgent lose their priority, and the
     * 500-event cap may evict older events while these are put back.
     */
    private static void requeue(List<ReportEvent> events) {
        for (ReportEvent event : events) {
            EventDispatcher.report(event);
        }
    }
}
