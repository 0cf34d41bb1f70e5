/*
 * Loads one native-express ad for the slot in AdParams by racing every ad source that the strategy
 * config lists and createSource can build. Each source loads on its own and reports to a shared
 * AdSourceMergeTask. That task runs once, either when the last source answers or when the timeout
 * posted on the main handler fires. Its onSelected builds the chosen source's express view and
 * hands it to the app listener, and every failure path ends in onAdFailed. destroy() tears down
 * the views of all sources kept from the last successful loadAd().
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.vivo.ad.model.AdCandidate;
import com.vivo.mobilead.ads.source.AdSourceType;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.NativeExpressAd;
import com.vivo.mobilead.unified.nativeexpress.VivoNativeExpressAd;
import com.vivo.mobilead.util.AdSourceMergeTask;
import com.vivo.mobilead.util.AdStrategyUtil;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The public native-express ad. loadAd() takes the slot's ad sources from the strategy config, starts each
 * source's request and lets AdSourceMergeTask merge their results (or time out); the selected source's express view
 * goes to the app in onAdReady.
 */
public class UnifiedVivoNativeExpressAd {
    /** No ad source of the slot can be loaded. */
    public static final int ERROR_NO_SOURCE = 402116;

    private final Context context;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;
    /**
     * Set only after at least one source was created, so destroy() sees the sources of the latest
     * load that got past the checks.
     */
    private HashMap<Integer, NativeAdBase> sources;

    public UnifiedVivoNativeExpressAd(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        // Without params or a position id no request is made, and the app hears the failure at
        // once.
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            fail(UnifiedAdWrapper.ERROR_NO_POSITION, "");
            return;
        }
        HashMap<Integer, AdCandidate> candidates = new HashMap<>();
        final HashMap<Integer, NativeAdBase> found = new HashMap<>();
        // Candidate types that createSource cannot build are dropped from both maps, so candidates
        // and found always share the same keys. The task draws winners from candidates and counts
        // one pending result per entry of found.
        for (Map.Entry<Integer, AdCandidate> entry : AdStrategyUtil.getCandidateMap(adParams.getPositionId()).entrySet()) {
            NativeAdBase source = createSource(entry.getKey());
            if (source != null) {
                found.put(entry.getKey(), source);
                candidates.put(entry.getKey(), entry.getValue());
            }
        }
        if (found.isEmpty()) {
            fail(ERROR_NO_SOURCE, "");
            return;
        }
        sources = found;
        // One random id serves as both request id and trace id, for the task's response and for
        // every source's report data.
        String requestId = UUID.randomUUID().toString();
        // The task's pending count starts at found.size(), so it merges early only once each
        // source has reported.
        final AdSourceMergeTask<NativeAdBase> task = new AdSourceMergeTask<>(candidates, found, requestId, requestId);
        task.setListener(new AdSourceMergeTask.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                // Covers both cases: no source was selected, and the selected source had failed to
                // load.
                fail(code, msg);
            }

            // The merged AdResponse is not used here, but the task calls this before onSelected or
            // onError.
            @Override
            public void onSuccess(AdResponse response) {
            }

            @Override
            public void onSelected(Integer adId) {
                // The id comes from the task's pick, and found is the same map the task was built
                // with.
                NativeAdBase source = found.get(adId);
                if (source == null) {
                    fail(ERROR_NO_SOURCE, "");
                    return;
                }
                // The view is built only for the winning source, and only then is it handed to the
                // app.
                source.createView();
                if (listener != null) {
                    listener.onAdReady(source.getExpressView());
                }
            }
        });
        // The timeout is posted before any load starts, so the task can cancel it with
        // removeCallbacks when the last result arrives early.
        ThreadHelper.MainHandler.getMainHandler().postDelayed(task,
                AdStrategyUtil.getAdTimeout(UnifiedAdWrapper.AD_TYPE_NATIVE));
        for (Map.Entry<Integer, NativeAdBase> entry : found.entrySet()) {
            NativeAdBase source = entry.getValue();
            // The task takes each source's AdLoadResult, while the app listener gets the show and
            // click events the source raises itself.
            source.setItemListener(task);
            source.setAdListener(listener);
            // This lookup cannot be null, because candidates got an entry for every key put into
            // found.
            source.setReportData(candidates.get(entry.getKey()).adId, requestId);
            source.load();
        }
    }

    // The sources this SDK build carries: its own ads, and the GDT SDK's native-express ad, whose SDK starts
    // on first use with the app id that the strategy config gives the GDT source
    private NativeAdBase createSource(int type) {
        if (type == AdSourceType.VIVO) {
            return new VivoNativeExpressAd(context, adParams);
        }
        if (type == AdSourceType.GDT) {
            GDTAdSdk.init(context, AdStrategyUtil.getAdTypeMap().get(AdSourceType.GDT));
            return new NativeExpressAd(context, adParams);
        }
        return null;
    }

    /**
     * With no app listener, the error is dropped.
     */
    private void fail(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(code, msg));
        }
    }

    /**
     * Clearing sources makes a second call, or a call before any load, do nothing.
     */
    public void destroy() {
        if (sources != null) {
            for (NativeAdBase source : sources.values()) {
                if (source.getExpressView() != null) {
                    source.getExpressView().destroy();
                }
            }
            sources = null;
        }
    }
}
