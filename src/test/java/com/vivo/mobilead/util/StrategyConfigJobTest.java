/*
 * Feeds AdConfigManager JSON configs through parseConfig and reads the results back through
 * AdStrategyUtil. The values read are a slot's candidate map, whether the slot has a valid ad, the
 * ad-type-to-position map and the timeout per type. The parsed config sits in the AdConfigManager
 * singleton, so each parseConfig call acts on state that earlier calls and tests have left there.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdCandidate;
import com.vivo.mobilead.manager.AdConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The strategy config picks a slot's sources and each ad type's timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StrategyConfigJobTest {

    private static void config(String json) throws Exception {
        AdConfigManager.getInstance().parseConfig(new JSONObject(json));
    }

    @Test
    public void slotSourcesTypesAndTimeoutsComeFromTheConfig() throws Exception {
        config("{status:1, adTypeItems:[{type:1,id:'vivo-pos'},{type:2,id:'gdt-pos'}],"
                + "candidateMap:{slot:[{type:1,id:1,adId:'a',percent:1,weight:1},{type:2,id:2,adId:'b',percent:1,weight:1},"
                + "{type:4,id:4,adId:'c',percent:0,weight:1}]}, timeoutMap:{'3':1234}}");
        // Three candidates are listed but only two are expected back. The type-4 entry differs
        // from the others both in its percent of 0 and in having no matching adTypeItems type.
        HashMap<Integer, AdCandidate> sources = AdStrategyUtil.getCandidateMap("slot");
        assertEquals(2, sources.size());
        assertEquals("b", sources.get(2).adId);
        assertTrue(AdStrategyUtil.hasValidAd("slot"));
        assertEquals("gdt-pos", AdStrategyUtil.getAdTypeMap().get(2));
        // Type 3 has a configured 1234 ms. Types 2 and 9 have none and are expected at 1500 ms and
        // 3000 ms.
        assertEquals(Long.valueOf(1234), AdStrategyUtil.getAdTimeout(3));
        assertEquals(Long.valueOf(1500), AdStrategyUtil.getAdTimeout(2));
        assertEquals(Long.valueOf(3000), AdStrategyUtil.getAdTimeout(9));
    }

    @Test
    public void unknownSlotOrInvalidConfigFallsBackToTheSdkOwnSource() throws Exception {
        // With status 0, an unknown slot still gets one candidate whose adId is the slot name, and
        // the type map is empty.
        config("{status:0}");
        HashMap<Integer, AdCandidate> sources = AdStrategyUtil.getCandidateMap("other");
        assertEquals(1, sources.size());
        AdCandidate only = sources.values().iterator().next();
        assertEquals("other", only.adId);
        assertTrue(AdStrategyUtil.getAdTypeMap().isEmpty());
        // A weight of 0 on the slot's only candidate is expected to make hasValidAd false.
        config("{status:1, adTypeItems:[{type:1,id:'p'}], candidateMap:{slot:[{type:1,id:1,percent:1,weight:0}]}}");
        assertFalse(AdStrategyUtil.hasValidAd("slot"));
    }
}
