/*
 * Merges the load results of several ad sources into one choice. Each source reports once through
 * onItemLoaded, which records a summary string and counts down pendingCount from the number of
 * sources. When the count reaches zero, the posted timeout is removed and the task runs at once;
 * otherwise the main-handler post runs it when time is up. safelyRun works only once, guarded by
 * pending. It picks the first available source in the server's preferred order, else draws by
 * priority and weight among the available sources, else takes the first result to arrive. It then
 * fills the shared AdResponse and calls onSuccess followed by onSelected or onError.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import com.vivo.ad.model.AdCandidate;
import com.vivo.mobilead.listener.AdItemListener;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.BaseRequestParser.AdConstants;
import com.vivo.mobilead.parser.BaseRequestParser.SourceResultCode;
import com.vivo.mobilead.util.thread.SafeRunnable;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AdSourceMergeTask<T> extends SafeRunnable implements AdItemListener {

    private LoadListener listener;

    /**
     * Cleared as the merge starts, so results arriving later are ignored and the listener is
     * called at most once.
     */
    private volatile boolean pending = true;
    /**
     * Results in arrival order; the last fallback takes the first of them.
     */
    private List<AdLoadResult> items = new ArrayList<>(2);
    /**
     * Default message, overwritten by every failing result, so the last failure's message is the
     * one reported.
     */
    private String errorMessage = u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 203);
    /**
     * Default code, replaced in the same way as errorMessage by the last failing result.
     */
    private int errorCode = 40213;
    /**
     * One summary string per source id. Each starts as not loaded and is replaced when that source
     * answers, so after a timeout the sources that never answered still read as not loaded.
     */
    private HashMap<Integer, String> responses = new HashMap<>();
    private HashMap<Integer, AdCandidate> candidates;
    private HashMap<Integer, T> sourceItems;
    private AtomicInteger pendingCount;
    /**
     * Set only by the result whose id equals AdConstants.ID, and checked first in
     * resolveSelectedId.
     */
    private int[] preferredIds;
    private AdResponse adResponse;


    public AdSourceMergeTask(HashMap<Integer, AdCandidate> candidates, HashMap<Integer, T> sourceItems, String sessionId, String input_id) {
        this.candidates = candidates;
        this.sourceItems = sourceItems;
        // Sized by the number of sources, so only the last of them triggers the early merge.
        this.pendingCount = new AtomicInteger(this.sourceItems.size());
        this.adResponse = newResponse(sessionId, input_id);
        fillResponses(sourceItems);
    }

    /**
     * Records in weightedId a pick over all configured candidates, whatever they loaded. The
     * lowest priority value wins, and ties are drawn by weight. Example: A and B both have
     * priority 1 with weights 0.3 and 0.7, and C has priority 2. Then A and B remain with a total
     * of 1.0, and random falls in 0..99. A covers 0..30, which is 31 values, and B covers the rest
     * up to 100.
     */
    private void selectByWeight() {
        int priority = 10000000;
        for (Map.Entry<Integer, AdCandidate> entry : candidates.entrySet()) {
            AdCandidate adCandidate1 = entry.getValue();
            if (priority > adCandidate1.priority) {
                priority = adCandidate1.priority;
            }
        }
        List<AdCandidate> adCandidates = new ArrayList<>();
        float total = 0;
        for (Map.Entry<Integer, AdCandidate> entry : candidates.entrySet()) {
            AdCandidate adCandidate1 = entry.getValue();
            if (adCandidate1.priority == priority) {
                total += adCandidate1.weight;
                adCandidates.add(adCandidate1);
            }
        }

        int selectedId = -1;
        // A single candidate is taken without drawing. Several candidates with a total weight of 0
        // leave the pick at -1.
        if (adCandidates.size() == 1) {
            selectedId = adCandidates.get(0).id;

        } else if (total > 0) {
            int weightCount = 0;
            // Weights are scaled by 100 and truncated, so the draw works in hundredths of a
            // weight.
            int random = new Random().nextInt((int) (total * 100));
            for (int i = 0; i < adCandidates.size(); i++) {
                AdCandidate item = adCandidates.get(i);
                weightCount = (int) (weightCount + item.weight * 100);
                if (random <= weightCount) {
                    selectedId = item.id;
                    break;
                }
            }
        }
        adResponse.weightedId = selectedId;
    }


    /**
     * Replaces the counter outright, so results counted before the call are forgotten and the
     * merge waits for size new ones.
     */
    public void resetPendingCount(int size){
        pendingCount = new AtomicInteger(size);
    }


    @Override
    public void safelyRun() {
        if(pending) {
            pending = false;
            // weightedId is filled first and does not depend on which sources answered; the choice
            // that matters comes from resolveSelectedId.
            selectByWeight();
            int selectedId = resolveSelectedId();
            StringBuilder content = new StringBuilder();
            // Each source's summary is prefixed with a helper string and appended. replaceFirst
            // then removes the first regular-expression match of a second helper string from the
            // joined text.
            for (Iterator<Map.Entry<Integer, String>> it = responses.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, String> entry = it.next();
                String value = entry.getValue();
                content.append(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 202));
                content.append(value);
            }
            adResponse.content = content.toString().replaceFirst(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 129), "");

            // Reached when no source answered by the time the task runs, because resolveSelectedId
            // then returns the response's selectedId unchanged.
            if (selectedId == -1) {
                if (listener != null) {
                    listener.onSuccess(adResponse);
                    listener.onError(errorCode, errorMessage);
                }
            } else {
                adResponse.adId = selectedId + "";
                if (listener != null) {
                    // Hands out the ad only if the chosen source really loaded. A chosen result
                    // that failed is marked with selectedId -1, and the last error goes out
                    // instead.
                    for (AdLoadResult item : items) {
                        if (item.getId().intValue() == selectedId) {
                            if (item.isAvailable()) {
                                adResponse.ad = item.getAd();
                                listener.onSuccess(adResponse);
                                listener.onSelected(selectedId);

                            } else {
                                // The first-arrived fallback may be a failed source; this is where
                                // that case ends.
                                adResponse.selectedId = -1;
                                listener.onSuccess(adResponse);
                                listener.onError(errorCode, errorMessage);
                            }
                            break;
                        }
                    }
                }
            }
        }

    }


    private AdResponse newResponse(String sessionId, String input_id){
        AdResponse adResponse = new AdResponse();
        adResponse.requestId = sessionId;
        adResponse.traceId = input_id;
        return adResponse;
    }

    /**
     * Seeds every source as not loaded with the current default message before any result arrives.
     */
    private void fillResponses(HashMap<Integer, T> sourceItems) {
        if (sourceItems != null) {
            Set<Map.Entry<Integer, T>> entries = sourceItems.entrySet();
            for (Iterator<Map.Entry<Integer, T>> it = entries.iterator(); it.hasNext(); ) {
                Map.Entry<Integer, T> entry = it.next();
                responses.put(entry.getKey(), entry.getKey() + u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 64) + SourceResultCode.NOT_LOADED + u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 115) + errorMessage);
            }
        }
    }

    /**
     * Uses the same priority-then-weight draw as selectByWeight, limited to results that are
     * available and have a candidate entry. Returns -1 when none qualify or when the total weight
     * is 0 with more than one.
     */
    private int selectAdId(List<AdLoadResult> list) {
        int minPriority = Integer.MAX_VALUE;
        if (list != null && list.size() > 0) {
            List<AdCandidate> adCandidates = new ArrayList<>();
            for (AdLoadResult item : list) {
                AdCandidate adCandidate = candidates.get(item.getId());
                if (item.isAvailable() && adCandidate != null) {
                    adCandidates.add(adCandidate);
                    if (minPriority > adCandidate.priority) {
                        minPriority = adCandidate.priority;
                    }
                }
            }
            if (adCandidates.size() > 0) {
                float total = 0;
                List<AdCandidate> candidateList = new ArrayList<>();
                for (AdCandidate adCandidate : adCandidates) {
                    if (adCandidate.priority == minPriority) {
                        total += adCandidate.weight;
                        candidateList.add(adCandidate);
                    }
                }

                if (candidateList.size() == 1) {
                    return candidateList.get(0).id;
                } else if (total > 0) {
                    int weightCount = 0;
                    int random = new Random().nextInt((int) (total * 100));
                    for (int i = 0; i < candidateList.size(); i++) {
                        AdCandidate item = candidateList.get(i);
                        weightCount = (int) (weightCount + item.weight * 100);
                        if (random <= weightCount) {
                            return item.id;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Order of choice: the first preferred id whose result is available, then the weighted draw,
     * then the first result to arrive. With no results, the response's selectedId is returned as
     * it stands.
     */
    private int resolveSelectedId() {
        if (items.size() > 0) {
            int selectedId = -1;
            if (preferredIds != null && preferredIds.length > 0) {
                for (int preferredId : preferredIds) {
                    for (AdLoadResult item : items) {
                        if (item.isAvailable() && item.getId().intValue() == preferredId) {
                            selectedId = item.getId();
                            break;
                        }
                    }
                    if (selectedId != -1) {
                        break;
                    }
                }
            }
            if (selectedId != -1) {
                adResponse.selectedId = selectedId;
            } else {
                adResponse.selectedId = selectAdId(items);
                if  (adResponse.selectedId == -1) {
                    // May name an unavailable source; safelyRun then reports the error instead of
                    // an ad.
                    adResponse.selectedId = items.get(0).getId();
                }
            }
        }
        return adResponse.selectedId;
    }

    @Override
    public void onItemLoaded(AdLoadResult item) {
        if(pending) {
            // Only this result carries the preferred order, source name, source type and request
            // id. An empty name or request id keeps the value already in the response.
            if (item.getId().intValue() == AdConstants.ID.intValue()) {
                //记录默认拉取源顺序
                preferredIds = item.getPreferredIds();
                if (!TextUtils.isEmpty(item.getName())) {
                    adResponse.sourceName = item.getName();
                }
                adResponse.sourceType = item.getSourceType();
                if (!TextUtils.isEmpty(item.getRequestId())) {
                    adResponse.requestId = item.getRequestId();
                }
            }

            String resp;

            //记录日志
            if (item.isAvailable()) {
                resp = item.getId() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 40)+ SourceResultCode.LOADED  + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 195);
            } else {
                // A failed result's message and code replace the defaults and are what onError
                // reports.
                errorMessage = item.getErrorMessage();
                errorCode = item.getErrorCode();
                resp = item.getId() + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 117)+ SourceResultCode.NOT_LOADED  + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 16)+ item.getErrorMessage();
            }
            // Every result's error code is appended in arrival order, successes included, joined
            // by a helper string.
            if (TextUtils.isEmpty(adResponse.ids)) {
                adResponse.ids = item.getErrorCode() + "";
            } else {
                adResponse.ids = adResponse.ids + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 96)+ item.getErrorCode();
            }
            responses.put(item.getId(), resp);
            items.add(item);

            // The last pending result cancels the timeout post and merges at once, on the thread
            // that delivered this result.
            if (pendingCount.decrementAndGet() == 0) {
                ThreadHelper.MainHandler.getMainHandler().removeCallbacks(this);
                run();
            }
        }
    }



    public void setListener(LoadListener listener) {
        this.listener = listener;
    }


    /**
     * When a listener is set, every merge calls onSuccess first and then exactly one of onSelected
     * or onError.
     */
    public interface LoadListener {
        void onError(int code, String msg);

        void onSuccess(AdResponse response);

        void onSelected(Integer adId);
    }
}
