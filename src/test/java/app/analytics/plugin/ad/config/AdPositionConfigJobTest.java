/*
 * Drives AdPositionConfig.parseConfig with an array and a type number, and checks the ready
 * listener on AdConfigManager together with the configLocked, configLoaded and positions fields.
 */
package app.analytics.plugin.ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An empty local config reports ready; a type-2 config locks out later ones; a bad entry is skipped. */
@RunWith(RobolectricTestRunner.class)
public class AdPositionConfigJobTest {

    @Test
    public void emptyLocalConfigNotifiesReady() {
        final List<Boolean> loaded = new ArrayList<>();
        // The listener keeps only the first boolean of each notification.
        AdConfigManager.getInstance().setListener((remoteSuccess, error) -> loaded.add(remoteSuccess));
        // An empty array with type 1 notifies exactly once, with true.
        new AdPositionConfig().parseConfig(new JSONArray(), 1);
        assertEquals(List.of(true), loaded);

        // An empty type-2 array on a fresh config adds no notification, so the list stays at one
        // entry.
        new AdPositionConfig().parseConfig(new JSONArray(), 2);
        assertEquals(1, loaded.size());
    }

    @Test
    public void remoteConfigLocksOutLaterConfigs() throws Exception {
        AdPositionConfig config = new AdPositionConfig();
        // The entry's value is not a number, so it is skipped and positions stays empty.
        JSONArray bad = new JSONArray().put(new JSONObject().put("", "not a number"));
        config.parseConfig(bad, 2);
        // Type 2 sets the lock even though its only entry was bad, and configLoaded stays false.
        assertTrue(config.configLocked);
        assertFalse(config.configLoaded);
        assertTrue(config.positions.isEmpty());

        // Once locked, a type-1 call changes nothing: no positions are added and configLoaded
        // stays false.
        config.parseConfig(bad, 1);
        assertTrue(config.positions.isEmpty());
        assertFalse(config.configLoaded);
    }
}
