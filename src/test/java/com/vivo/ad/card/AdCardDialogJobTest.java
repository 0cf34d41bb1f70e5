package com.vivo.ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdClickListener;
import com.vivo.mobilead.listener.AdDialogListener;
import com.vivo.mobilead.model.click.ClickParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The interstitial card dialog shows, passes clicks on with their area, and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdCardDialogJobTest {

    private final List<String> clicks = new ArrayList<>();
    private final AdClickListener listener = new AdClickListener() {
        @Override
        public void onAdClick(View view, int rawX, int rawY, int x, int y, double posX, double posY,
                              boolean isDeepLink, int clickArea, ClickParams params) {
            clicks.add(view.getClass().getSimpleName() + " area " + clickArea);
        }

        @Override
        public void onClick(View view, int rawX, int rawY, int x, int y, boolean isDeepLink, ClickParams params) {
            clicks.add("plain");
        }
    };

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void cardShowsTheAppAndReportsClicksWithTheirArea() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // every key is hidden (""): 511 sets all display flags, so the whole card takes clicks
        JSONObject part = new JSONObject().put("", 511);
        AdItem item = new AdItem(new JSONObject().put("", part));
        AdInfo info = new AdInfo(part, 0);
        AdMaterial material = new AdMaterial();
        material.setTitle("Star Farm");
        material.setName("Grow your farm");
        material.setVisible(true);
        material.setEnabled(true);
        AdCardDialog dialog = new AdCardDialog(activity, item, info, material, "slot-1", listener,
                new AdDialogListener() {
                }, 0);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.anchorView);
        assertNotNull(dialog.contentView);

        tap(dialog.iconView);
        tap(dialog.actionButton);
        ShadowLooper.idleMainLooper();
        assertEquals(2, clicks.size());
        assertEquals("AdRoundGifImageView area 1", clicks.get(0));

        dialog.onPositionClick(3, 4);
        assertEquals("AdActionButton area 3", clicks.get(2));

        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
