package AdTypes.Sdk.util.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

import ad.stats.sdk.common.utils.Prefs;

/** A stable device id: a UUID made from the first usable device value, kept in the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StableDeviceIdJobTest {

    @Test
    public void deviceValueBecomesAStableUuid() {
        Prefs.init(RuntimeEnvironment.getApplication());
        Prefs.clear();
        StableDeviceId ids = new StableDeviceId();
        ids.store("device-42");
        assertEquals(UUID.nameUUIDFromBytes("device-42".getBytes()).toString(), ids.cachedId);
        // the key is the digest of the id's source tag (a hidden string, "")
        assertEquals(64, ids.getDeviceKey().length());
    }

    @Test
    public void emptyIdsAreNotValid() {
        StableDeviceId ids = new StableDeviceId();
        assertFalse(ids.isValid(""));
        assertTrue(ids.isValid("x"));
    }
}
