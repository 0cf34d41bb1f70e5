/*
 * Sends reports about ad requests, per-source load steps and timings, and a few ad actions. Each
 * method builds one ReportSender event, adds its arguments with put under keys named like the
 * parameters, and sends. Only the last three methods attach an ad item.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Reports ad requests, per-source load results and timings, and dialog actions. */
public class AdReportUtil {

    /**
     * Sends "adRequest" with everything that shaped the request, from trace and request ids to
     * orientation, cache mode, ad count, load mode, bid floor and whether extras were given.
     */
    public static void reportAdRequest(String traceId, String requestId, String positionId, String appId,
                                       int orientation, int cacheMode, int adNum, int spType, int loadMode,
                                       int sourceType, int bidFloor, int defaultType, boolean hasExtras) {
        new ReportSender("adRequest").put("traceId", traceId).put("requestId", requestId)
                .put("positionId", positionId).put("appId", appId).put("orientation", orientation)
                .put("cacheMode", cacheMode).put("adNum", adNum).put("spType", spType).put("loadMode", loadMode)
                .put("sourceType", sourceType).put("bidFloor", bidFloor).put("defaultType", defaultType)
                .put("hasExtras", hasExtras).send();
    }

    /**
     * Sends "sourceEvent" for one source at one stage, with the result count, status, code and
     * message, and whether bidding was on.
     */
    public static void reportAdEvent(String sourceId, String requestId, String stage, String adId, int materialType,
                                     int count, int status, int code, String message, int source, boolean bidding) {
        new ReportSender("sourceEvent").put("sourceId", sourceId).put("requestId", requestId).put("stage", stage)
                .put("adId", adId).put("materialType", materialType).put("count", count).put("status", status)
                .put("code", code).put("message", message).put("source", source).put("bidding", bidding).send();
    }

    /**
     * Sends "elapsedTime" with the elapsed time the caller measured, in the caller's units.
     */
    public static void reportElapsedTime(String stage, String source, String adId, String requestId, String sourceId,
                                         long elapsed, int status, boolean bidding) {
        new ReportSender("elapsedTime").put("stage", stage).put("source", source).put("adId", adId)
                .put("requestId", requestId).put("sourceId", sourceId).put("elapsed", elapsed)
                .put("status", status).put("bidding", bidding).send();
    }

    /**
     * Sends "elapsedStatus", which carries a status and whether the step was automatic, but no
     * time.
     */
    public static void reportElapsedStatus(String stage, String source, String adId, String requestId, String sourceId,
                                           int status, boolean auto, boolean bidding) {
        new ReportSender("elapsedStatus").put("stage", stage).put("source", source).put("adId", adId)
                .put("requestId", requestId).put("sourceId", sourceId).put("status", status).put("auto", auto)
                .put("bidding", bidding).send();
    }

    /**
     * Sends "adTiming" for one step of a stage, with code, count, source and status.
     */
    public static void reportAdTiming(String sourceId, String requestId, String stage, int step, int code, int count,
                                      int source, int status, boolean bidding) {
        new ReportSender("adTiming").put("sourceId", sourceId).put("requestId", requestId).put("stage", stage)
                .put("step", step).put("code", code).put("count", count).put("source", source)
                .put("status", status).put("bidding", bidding).send();
    }

    /**
     * Sends "itemSelect" with the url and the source id.
     */
    public static void reportAdAction(AdItem adItem, String url, String sourceId) {
        new ReportSender("itemSelect").ad(adItem).put("url", url).put("sourceId", sourceId).send();
    }

    /**
     * Sends "cardClose"; the adId argument goes under the key "positionId", together with the x, y
     * and distance.
     */
    public static void reportAdWithLocation(AdItem adItem, String adId, double x, double y, double distance) {
        new ReportSender("cardClose").ad(adItem).put("positionId", adId).put("x", x).put("y", y)
                .put("distance", distance).send();
    }

    /**
     * Sends "dialogEvent", again putting adId under "positionId".
     */
    public static void reportDialogEvent(AdItem adItem, String adId) {
        new ReportSender("dialogEvent").ad(adItem).put("positionId", adId).send();
    }
}
