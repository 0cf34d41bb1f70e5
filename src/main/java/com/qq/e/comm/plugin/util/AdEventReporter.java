/*
 * Turns ad lifecycle outcomes into analytics events by mapping each call to a numeric event id and
 * passing it to EventDispatcher, sometimes with a status code or extra ReportParams. Interstitial
 * methods pick the id from the AdType and flags, and types matching no branch send nothing. The
 * timing methods hand off to TimeReporter. buildErrorParams is the shared helper that attaches
 * exception and error text. All methods are static and keep no state, so they can be called in any
 * order.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.error.PluginException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.video.status.FailureReason;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdEventReporter {
    /**
     * Either argument may be null and is then skipped, so two nulls give an empty ReportParams
     * rather than null; callers pass the result straight to reportWithCode.
     */
    private static ReportParams buildErrorParams(Exception e, String errorMsg) {
        ReportParams params = new ReportParams();
        if (e != null) {
            params.put(StringDecoder.decode(new byte[0], 34), e.getMessage());
        }
        if (errorMsg != null) {
            params.put(StringDecoder.decode(new byte[0], 243), errorMsg);
        }
        return params;
    }

    /**
     * Shares event 1401007 with reportRequestFailed; only the code differs, 1001 here and 1002
     * there.
     */
    public static void reportAdError(ReportContext reportContext) {
        EventDispatcher.reportWithCode(1401007, reportContext, 1001);
    }

    @Deprecated
    public static void reportAdEventWithCode(ReportContext reportContext, int code) {
        EventDispatcher.reportWithCode(1030015, reportContext, code);
    }

    /**
     * This method and the other duration methods add nothing of their own and forward directly to
     * TimeReporter.
     */
    public static void reportElapsed(ReportContext reportContext, long endTime) {
        TimeReporter.reportElapsed(reportContext, endTime);
    }

    public static void reportTimedInterval(ReportContext reportContext, long startTime, long endTime) {
        TimeReporter.reportTimedInterval(reportContext, startTime, endTime);
    }

    @Deprecated
    public static void reportInterstitialShown(AdType adType, ReportContext reportContext) {
        // Only the two interstitial types are mapped; any other AdType reports nothing.
        if (adType == AdType.UNIFIED_INTERSTITIAL) {
            EventDispatcher.report(1031001, reportContext);
        } else if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            EventDispatcher.report(1030003, reportContext);
        }
    }

    public static void reportInterstitialError(AdType adType, ReportContext reportContext, String errorMsg, int code, Exception e) {
        // The error params carry the exception message and errorMsg, either of which may be
        // absent; other ad types drop the event.
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            EventDispatcher.reportWithCode(1030027, reportContext, code, buildErrorParams(e, errorMsg));
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            EventDispatcher.reportWithCode(1031006, reportContext, code, buildErrorParams(e, errorMsg));
        }
    }

    @Deprecated
    public static void reportInterstitialClosed(AdType adType, boolean isAutoClose, int closeReason, ReportContext reportContext) {
        // Runs before the type check, so the close reason is logged as event 1401001 even when
        // adType matches neither branch.
        reportCodeEvent(reportContext, closeReason);
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            EventDispatcher.reportWithCode(1030024, reportContext, closeReason);
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            // Only the non-fullscreen type separates auto-close (1031005) from user close
            // (1031010); fullscreen ignores isAutoClose.
            EventDispatcher.reportWithCode(isAutoClose ? 1031005 : 1031010, reportContext, closeReason);
        }
    }

    @Deprecated
    public static void reportInterstitialAction(AdType adType, boolean isVideo, ReportContext reportContext) {
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            EventDispatcher.report(1030004, reportContext);
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            EventDispatcher.report(isVideo ? 1031004 : 1031009, reportContext);
        }
    }

    public static void reportInterstitialFailure(AdType adType, boolean isVideo, ReportContext reportContext, int code, Exception e) {
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // Video failures send only the code, with null params. Non-video failures also attach
            // the exception message; for example, fullscreen with isVideo false sends 1030007, the
            // code, and e's message.
            EventDispatcher.reportWithCode(isVideo ? 1030009 : 1030007, reportContext, code, isVideo ? null : buildErrorParams(e, null));
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            EventDispatcher.reportWithCode(isVideo ? 1031007 : 1031008, reportContext, code, isVideo ? null : buildErrorParams(e, null));
        }
    }

    public static void reportAdExposure(BaseAdInfo adInfo) {
        EventDispatcher.report(1130103, ReportContext.from(adInfo));
    }

    public static void reportAdTiming(BaseAdInfo adInfo, int curt, long radvToken, long vstToken) {
        // Sends the three values under decoded keys in one chained ReportParams, with null for the
        // two middle arguments.
        EventDispatcher.report(1130105, ReportContext.from(adInfo), null, null, new ReportParams().put(StringDecoder2.decode(new byte[0], 51), Integer.valueOf(curt)).put(StringDecoder.decode(new byte[0], 228), Long.valueOf(radvToken)).put(StringDecoder.decode(new byte[0], 203), Long.valueOf(vstToken)));
    }

    // Codes 5018, 5019 and 5013 are reported as one event; 5001 carries JSON details in its message.
    public static void reportPluginException(PluginException e, ReportContext reportContext) {
        // Only the code picks the branch; the message is used as a payload only in the 5001 case.
        int errorCode = e.getErrorCode();
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            EventDispatcher.reportWithCode(1030025, reportContext, errorCode);
        } else if (errorCode == 5001) {
            ReportParams params = null;
            try {
                // If the message is not valid JSON, params stays null, and the event still goes
                // out with code 0 and no extra data.
                params = new ReportParams(new JSONObject(e.getMessage()));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            EventDispatcher.reportWithCode(1030015, reportContext, 0, params);
        } else {
            // Every other code goes to 1030016 with the code itself and the exception message.
            EventDispatcher.reportWithCode(1030016, reportContext, errorCode, buildErrorParams(e, null));
        }
    }

    public static void reportPreloadResult(Boolean result, ReportContext reportContext, int code, Exception e) {
        // Tri-state result: null sends 1030028, false sends 1030011 with code and exception, and
        // true sends 1030010; code and e are used only on false.
        if (result == null) {
            EventDispatcher.report(1030028, reportContext);
        } else if (!result) {
            EventDispatcher.reportWithCode(1030011, reportContext, code, buildErrorParams(e, null));
        } else {
            EventDispatcher.report(1030010, reportContext);
        }
    }

    public static void reportVideoState(Boolean state, ReportContext reportContext, FailureReason reason) {
        // Works like reportPreloadResult: null gives 1031013 and true gives 1031002. Only false
        // (1031003) can carry a reason, and a null reason leaves params null.
        int eventId = 0;
        ReportParams params = null;
        if (state == null) {
            eventId = 1031013;
        } else if (state.booleanValue()) {
            eventId = 1031002;
        } else {
            eventId = 1031003;
            if (reason != null) {
                params = new ReportParams();
                params.put(StringDecoder.decode(new byte[0], 37), reason.toString());
            }
        }
        EventDispatcher.report(eventId, reportContext, null, null, params);
    }

    public static void reportBooleanEvent(boolean result, ReportContext reportContext) {
        // true maps to 1030023, false to 1030022.
        EventDispatcher.report(result ? 1030023 : 1030022, reportContext);
    }

    public static void reportBooleanEventWithParams(boolean result, ReportContext reportContext, ReportParams reportParams) {
        // Same pattern with ids 1030020 and 1030017, passing the caller's params through.
        EventDispatcher.report(result ? 1030020 : 1030017, reportContext, null, null, reportParams);
    }

    public static void reportRequestFailed(ReportContext reportContext) {
        EventDispatcher.reportWithCode(1401007, reportContext, 1002);
    }

    public static void reportCodeEvent(ReportContext reportContext, int code) {
        // Sends the code as the fourth argument of report rather than through reportWithCode.
        EventDispatcher.report(1401001, reportContext, null, Integer.valueOf(code), null);
    }

    public static void reportDurationEnd(ReportContext reportContext, long endTime) {
        TimeReporter.reportDurationEnd(reportContext, endTime);
    }

    public static void reportAdDownloadStart(BaseAdInfo adInfo) {
        // Always uses code 1.
        EventDispatcher.reportWithCode(1030033, ReportContext.from(adInfo), 1);
    }

    public static void reportAdProgress(BaseAdInfo adInfo, int progress, long curt, long duration) {
        // Attaches progress, current time and duration under decoded keys.
        EventDispatcher.report(1130104, ReportContext.from(adInfo), null, null, new ReportParams().put(StringDecoder.decode(new byte[0], 238), Integer.valueOf(progress)).put(StringDecoder2.decode(new byte[0], 127), Long.valueOf(curt)).put(StringDecoder.decode(new byte[0], 78), Long.valueOf(duration)));
    }

    public static void reportAdClose(BaseAdInfo adInfo) {
        EventDispatcher.report(1030032, ReportContext.from(adInfo));
    }

    public static void reportAdImpression(ReportContext reportContext) {
        EventDispatcher.report(1401005, reportContext);
    }

    public static void reportDurationStart(ReportContext reportContext, long startTime) {
        TimeReporter.reportDurationStart(reportContext, startTime);
    }

    public static void reportAdLanding(ReportContext reportContext) {
        EventDispatcher.report(1030031, reportContext);
    }

    public static void reportDurationPause(ReportContext reportContext, long pauseTime) {
        TimeReporter.reportDurationPause(reportContext, pauseTime);
    }

    /**
     * From here to the end, each method reports one fixed event id with only the context.
     */
    public static void reportAdShowStart(ReportContext reportContext) {
        EventDispatcher.report(1401000, reportContext);
    }

    public static void reportAdRender(ReportContext reportContext) {
        EventDispatcher.report(1030001, reportContext);
    }

    public static void reportAdPlayComplete(ReportContext reportContext) {
        EventDispatcher.report(1031011, reportContext);
    }

    public static void reportAdSkip(ReportContext reportContext) {
        EventDispatcher.report(1030002, reportContext);
    }

    public static void reportAdVideoReady(ReportContext reportContext) {
        EventDispatcher.report(1401002, reportContext);
    }

    public static void reportAdDismiss(ReportContext reportContext) {
        EventDispatcher.report(1030013, reportContext);
    }
}
