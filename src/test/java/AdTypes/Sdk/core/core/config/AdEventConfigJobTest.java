/*
 * Checks how AdEventConfig parses its JSON and finds an ad by event type and id, and that absent
 * or empty input gives null rather than an empty config. The helper builds an outer object holding
 * one event, and that event holds one ad-info entry whose value is pos-9.
 */
package AdTypes.Sdk.core.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad-event config read from JSON. Every key is a hidden string (""), so one array under
 * "" serves as the events, the cache listeners and the groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventConfigJobTest {

    private static String config() throws Exception {
        JSONObject adInfo = new JSONObject().put("", "pos-9");
        JSONObject event = new JSONObject().put("", new JSONArray().put(adInfo));
        // Outer object, then an array of one event, then the event's own array of one ad info;
        // every level uses the same empty key.
        return new JSONObject().put("", new JSONArray().put(event)).toString();
    }

    @Test
    public void configFromJsonFindsTheAdOfAnEvent() throws Exception {
        AdEventConfig data = AdEventConfig.fromJson(config());
        assertNotNull(data);
        assertEquals(1, data.adEvents.size());
        assertEquals(1, data.cacheListeners.size());
        assertEquals(1, data.nameIdGroups.size());
        String eventName = AdEventConfig.AdEventEntry.typeOf(data.adEvents.get(0));
        AdEventConfig.AdInfo first = data.adEvents.get(0).adInfos.get(0);
        // The lookup is given the upper-cased type and still returns the very instance parsed, so
        // types match regardless of case; an empty type finds nothing.
        assertSame(first, data.findAdInfo(eventName.toUpperCase(), first.getId()));
        assertNull(data.findAdInfo("", first.getId()));
    }

    @Test
    public void noAssetAndNoFileGivesNoConfig() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AdEventConfig.fromJson(""));
        // An empty object parses, but it still gives null rather than a config with empty lists.
        assertNull(AdEventConfig.fromJson("{}"));
        // The test application has neither the config asset nor a saved file, so load also gives
        // null.
        assertNull(AdEventConfig.load(context));
    }
}
