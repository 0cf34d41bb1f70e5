/*
 * Sends reports about one ad. Each method builds a ReportSender for one event name, passes the ad
 * to ad(), adds its arguments under matching keys with put, and sends. Method names do not always
 * match event names. The second reportAdEvent sends "adClick", the two-argument reportAdAction
 * sends "adInstall", and reportAdInfo, reportAdClick, reportEvent and reportAdDetails send
 * "downloadStart", "downloadResume", "downloadStatus" and "installStart".
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Reports what happened to one ad: jumps, landing-page loads, clicks, web events and download states. */
public class AdReportHelper {

    /**
     * Sends "adEvent" with an action, its status, a message and the deliver path.
     */
    public static void reportAdEvent(AdItem adItem, int action, int status, String message, String deliverPath) {
        new ReportSender("adEvent").ad(adItem).put("action", action).put("status", status)
                .put("message", message).put("deliverPath", deliverPath).send();
    }

    public static void reportAdLoad(AdItem adItem, String stage, String action, String message, String source) {
        new ReportSender("adLoad").ad(adItem).put("stage", stage).put("action", action)
                .put("message", message).put("source", source).send();
    }

    /**
     * This overload and the next both send "adStatus". This one carries the position id, the next
     * an error code and session id.
     */
    public static void reportAdStatus(AdItem adItem, String positionId, int status) {
        new ReportSender("adStatus").ad(adItem).put("positionId", positionId).put("status", status).send();
    }

    public static void reportAdStatus(AdItem adItem, int status, int errorCode, String sessionId) {
        new ReportSender("adStatus").ad(adItem).put("status", status).put("errorCode", errorCode)
                .put("sessionId", sessionId).send();
    }

    /**
     * Sends "adAction", including the x and y of the touch and free-form extra text.
     */
    public static void reportAdAction(AdItem adItem, int result, int errorCode, String errorMessage, String positionId,
                                      int x, int y, String extra) {
        new ReportSender("adAction").ad(adItem).put("result", result).put("errorCode", errorCode)
                .put("errorMessage", errorMessage).put("positionId", positionId).put("x", x).put("y", y)
                .put("extra", extra).send();
    }

    public static void reportWebEvent(AdItem adItem, String eventId, String eventData) {
        new ReportSender("webEvent").ad(adItem).put("eventId", eventId).put("eventData", eventData).send();
    }

    /**
     * Sends "adClick" with the touch-down and touch-up times and positions, the button state, the
     * click area, and whether the click was automatic or opened the web page.
     */
    public static void reportAdEvent(AdItem adItem, int buttonState, int touchDown, int touchUp, int downX, int downY,
                                     int upX, int upY, int result, String positionId, String extra, String status,
                                     int clickArea, boolean auto, String reportType, boolean openWeb) {
        new ReportSender("adClick").ad(adItem).put("buttonState", buttonState).put("touchDown", touchDown)
                .put("touchUp", touchUp).put("downX", downX).put("downY", downY).put("upX", upX).put("upY", upY)
                .put("result", result).put("positionId", positionId).put("extra", extra).put("status", status)
                .put("clickArea", clickArea).put("auto", auto).put("reportType", reportType)
                .put("openWeb", openWeb).send();
    }

    public static void reportAdAction(AdItem adItem, int installed) {
        new ReportSender("adInstall").ad(adItem).put("installed", installed).send();
    }

    /**
     * Sends "downloadStart" with the pause reason, source type and session id.
     */
    public static void reportAdInfo(AdItem adItem, int pauseReason, int sourceType, String sessionId) {
        new ReportSender("downloadStart").ad(adItem).put("pauseReason", pauseReason).put("sourceType", sourceType)
                .put("sessionId", sessionId).send();
    }

    /**
     * Sends "downloadResume"; pause reason and session id are the only fields.
     */
    public static void reportAdClick(AdItem adItem, int pauseReason, String sessionId) {
        new ReportSender("downloadResume").ad(adItem).put("pauseReason", pauseReason).put("sessionId", sessionId).send();
    }

    public static void reportEvent(AdItem adItem, String sessionId) {
        new ReportSender("downloadStatus").ad(adItem).put("sessionId", sessionId).send();
    }

    /**
     * Sends "installStart" with only the ad.
     */
    public static void reportAdDetails(AdItem adItem) {
        new ReportSender("installStart").ad(adItem).send();
    }
}
