/*
 * Tests NumericPrefs on Robolectric's Application. Keys 12 and 19 round-trip an int and a byte
 * array, the byte 0xAB above 0x7F included, while key 99 keeps nothing and reads back 0 and an
 * empty array.
 */
package AdTypes.Sdk.core.core.AdTypes.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.stats.sdk.common.utils.Prefs;

/** Values kept by numeric key: ints as they are, byte arrays as hex. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumericPrefsJobTest {

    @Test
    public void valuesComeBackUnderTheirNumericKeys() {
        // Each test initialises Prefs itself before using NumericPrefs, as JUnit fixes no order
        // between tests.
        Prefs.init(RuntimeEnvironment.getApplication());
        NumericPrefs.setInt(12, 5);
        assertEquals(5, NumericPrefs.getInt(12));
        NumericPrefs.setString(19, new byte[]{1, (byte) 0xAB, 0x7F});
        assertArrayEquals(new byte[]{1, (byte) 0xAB, 0x7F}, NumericPrefs.getString(19));
    }

    @Test
    public void unknownKeysKeepNothing() {
        Prefs.init(RuntimeEnvironment.getApplication());
        NumericPrefs.setInt(99, 5);
        assertEquals(0, NumericPrefs.getInt(99));
        assertEquals(0, NumericPrefs.getString(99).length);
    }
}
