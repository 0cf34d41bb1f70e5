/*
 * Small checks on separate classes: AutoSizeTextView keeping its size within bounds, BinderWrapper
 * equality by binder, MenuItem's inverted flag and JSON text, RomDetector in the test environment,
 * and UpdateHelper reading an int from the HostConfig held by AppContextHolder.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ipc.binder.BinderWrapper;
import app.main.module.ui.widget.AutoSizeTextView;
import app.pay.charge.MenuItem;
import app.rom.detect.RomDetector;
import app.ui.update.util.UpdateHelper;
import core.runtime.support.config.context.AppContextHolder;
import core.runtime.support.config.host.HostConfig;

/** Auto-size text (26), binder keys (24), the charge menu item (27), ROM detection (29), update switches (36). */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsJobTest {

    @Test
    public void autoSizeTextClampsToItsMaximum() {
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication());
        view.setText("a long line of text for a narrow view");
        // 100 px is too large for the 100 by 40 box, so fitting has to shrink it; measure, layout
        // and draw run the full pass at that size.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 100f);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 40);
        view.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        // Only the bounds are asserted, because the exact fitted size depends on font metrics.
        assertTrue(view.getTextSize() <= view.maxTextSize);
        assertTrue(view.getTextSize() >= view.minTextSize);
    }

    @Test
    public void binderWrappersEqualByBinder() {
        Binder binder = new Binder();
        // Two wrappers around the same binder must be equal and share a hash code; a different
        // binder makes them unequal.
        assertEquals(new BinderWrapper(binder), new BinderWrapper(binder));
        assertEquals(new BinderWrapper(binder).hashCode(), new BinderWrapper(binder).hashCode());
        assertNotEquals(new BinderWrapper(binder), new BinderWrapper(new Binder()));
    }

    @Test
    public void menuItemStoresTheInvertedFlagAndPrintsJson() throws Exception {
        // A false last argument stores flag 1, and true stores 0.
        MenuItem item = new MenuItem("n", 1, "t", "d", "u", "coin", 0, 5, 1, "tag", false);
        assertEquals(1, item.getEnabledFlag());
        assertEquals(0, new MenuItem("n", 1, "t", "d", "u", "coin", 0, 5, 1, "tag", true).getEnabledFlag());
        // toString yields parseable JSON that has the empty key.
        assertTrue(new JSONObject(item.toString()).has(""));
    }

    @Test
    public void romDetectionDoesNotFailOnLostTokens() {
        // The test environment is not the target ROM, and its info name comes back empty instead
        // of failing.
        assertFalse(RomDetector.isTargetRom());
        assertEquals("", RomDetector.getRomInfo().name);
    }

    @Test
    public void updateSwitchReadFromTheHostConfig() {
        // "=7" gives the empty key the value 7, so readConfigInt returns 7 and checkFlag is true.
        AppContextHolder.getInstance().setHost(HostConfig.create("=7"));
        assertEquals(7, UpdateHelper.readConfigInt(""));
        assertTrue(UpdateHelper.checkFlag());
        // A non-numeric value cannot be parsed, so readConfigInt returns -1.
        AppContextHolder.getInstance().setHost(HostConfig.create("=x"));
        assertEquals(-1, UpdateHelper.readConfigInt(""));
        AppContextHolder.getInstance().setHost(null);
        // no host and no local file: -1, which counts as enabled
        assertEquals(-1, UpdateHelper.readConfigInt(""));
    }
}
