/*
 * Feeds AdSourceMergeTask hand-built results for up to three candidate sources and records the
 * listener's callbacks in events, in call order. Each test can therefore assert both which source
 * was chosen and the order of onSuccess, onSelected and onError. The task receives candidates
 * keyed by id, with a matching source string for each id. The tests cover priority selection, an
 * order supplied in a result's strategy, the all-failed case, and run() deciding from results
 * already in while ignoring later ones.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.AdCandidate;
import com.vivo.mobilead.model.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Results of several ad sources are merged and one winner is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MergeSourcesJobTest {

    private final List<String> events = new ArrayList<>();
    private AdResponse response;

    /**
     * Only priority varies between candidates built here; id doubles as the type and as the suffix
     * of adId.
     */
    private static AdCandidate candidate(int id, int priority) {
        AdCandidate c = new AdCandidate();
        c.id = id;
        c.type = id;
        c.priority = priority;
        c.weight = 1f;
        c.percent = 1f;
        c.adId = "slot-" + id;
        return c;
    }

    /**
     * Wires a task whose listener appends "success", "selected <id>" or "error <code>" to events
     * and keeps the last AdResponse in response.
     */
    private AdSourceMergeTask<String> task(AdCandidate... candidates) {
        HashMap<Integer, AdCandidate> map = new HashMap<>();
        HashMap<Integer, String> sources = new HashMap<>();
        for (AdCandidate c : candidates) {
            map.put(c.id, c);
            sources.put(c.id, "source-" + c.id);
        }
        AdSourceMergeTask<String> task = new AdSourceMergeTask<>(map, sources, "req", "trace");
        task.setListener(new AdSourceMergeTask.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onSuccess(AdResponse r) {
                response = r;
                events.add("success");
            }

            @Override
            public void onSelected(Integer adId) {
                events.add("selected " + adId);
            }
        });
        return task;
    }

    @Test
    public void lowestPriorityAmongLoadedSourcesWins() {
        // Ids 1, 2 and 3 have priorities 2, 1 and 0. Source 3 has the lowest value but fails, so
        // the choice is between the loaded sources 1 (priority 2) and 2 (priority 1), and the
        // lower value, source 2, is expected.
        AdSourceMergeTask<String> task = task(candidate(1, 2), candidate(2, 1), candidate(3, 0));
        task.onItemLoaded(new AdLoadResult().setSource(1).setSuccess(true).setAd("ad-1"));
        task.onItemLoaded(new AdLoadResult().setSource(2).setSuccess(true).setAd("ad-2"));
        task.onItemLoaded(new AdLoadResult().setSource(3).setSuccess(false).setCode(40216).setMessage("none"));
        // onSuccess is expected before onSelected.
        assertEquals("[success, selected 2]", events.toString());
        assertEquals(2, response.selectedId);
        assertEquals("ad-2", response.ad);
        assertEquals("req", response.requestId);
    }

    @Test
    public void preferredSourceOrderOfTheSdkWinsOverPriority() {
        AdSourceMergeTask<String> task = task(candidate(1, 5), candidate(2, 1));
        task.onItemLoaded(new AdLoadResult().setSource(2).setSuccess(true).setAd("ad-2"));
        // Only this result carries a strategy. Its order {1, 2} puts source 1 first although its
        // priority 5 is higher than source 2's 1. The response is expected to take its request id
        // and source name from that strategy.
        task.onItemLoaded(new AdLoadResult().setSource(1).setSuccess(true).setAd("ad-1")
                .setStrategy(new int[]{1, 2}, "vivo", 1, "req-server"));
        assertEquals(1, response.selectedId);
        assertEquals("req-server", response.requestId);
        assertEquals("vivo", response.sourceName);
    }

    @Test
    public void noLoadedSourceGivesTheLastError() {
        AdSourceMergeTask<String> task = task(candidate(1, 1));
        task.onItemLoaded(new AdLoadResult().setSource(1).setSuccess(false).setCode(40216).setMessage("none"));
        // With no source loaded, onSuccess still fires with a null ad, and onError then carries
        // the failed source's code.
        assertEquals("[success, error 40216]", events.toString());
        assertNull(response.ad);
    }

    @Test
    public void timeoutPicksAmongTheResultsSoFar() {
        AdSourceMergeTask<String> task = task(candidate(1, 1), candidate(2, 2));
        task.onItemLoaded(new AdLoadResult().setSource(2).setSuccess(true).setAd("ad-2"));
        // run() acts as the timeout. Source 1 has not answered yet, so the only loaded source, 2,
        // is chosen.
        task.run();
        assertEquals("ad-2", response.ad);
        // a late result is ignored
        task.onItemLoaded(new AdLoadResult().setSource(1).setSuccess(true).setAd("ad-1"));
        assertEquals("[success, selected 2]", events.toString());
    }
}
