/*
 * Connects a ShakeManager to a ShakeController that holds a shown view, a bare ViewBase element
 * and a ClickHandler that records its calls. The test then feeds acceleration samples with
 * explicit millisecond timestamps. A sample counts only if it is strong enough for sensitivity 15
 * and comes at least 1000 ms after the last counted shake. Each counted shake reaches the handler
 * as one click.
 */
package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A shaken phone clicks the shown ad element, at most once per interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShakeJobTest {

    @Test
    public void strongShakeClicksTheShownElementOncePerInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anim = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(anim);
        activity.setContentView(root);
        ViewBase element = new ViewBase(new VafContext(activity), null) {
        };
        List<String> clicks = new ArrayList<>();
        ClickHandler handler = new ClickHandler() {
            @Override
            public void onClick(ViewBase view, boolean autoDL, String actionParam, int rawX, int rawY, int x, int y) {
                clicks.add("click autoDL=" + autoDL);
            }

            @Override
            public void onSlide(ViewBase view, boolean autoDL, String actionParam, int direction, double value,
                                int rawX, int rawY, int x, int y) {
                clicks.add("slide");
            }
        };
        ShakeManager manager = new ShakeManager(activity);
        manager.setSensitivity(15f);
        manager.setInterval(1000);
        // The final true argument shows up as autoDL=true in every recorded click.
        manager.setShakeController(new ShakeController(activity, manager, anim, null, element, handler, true));

        // Gravity alone, about 9.8 on z, stays under sensitivity 15.
        assertFalse(manager.onAcceleration(0f, 0f, 9.8f, 10_000));    // resting
        assertTrue(manager.onAcceleration(30f, 5f, 9.8f, 10_100));    // a jolt
        // This jolt is as strong as the last, but it comes 400 ms after it, inside the 1000 ms
        // interval, so it is refused.
        assertFalse(manager.onAcceleration(30f, 5f, 9.8f, 10_500));   // within the interval
        // This one comes 1100 ms after the last counted shake, and it counts even with x pointing
        // the opposite way.
        assertTrue(manager.onAcceleration(-30f, 5f, 9.8f, 11_200));
        // Two clicks and no slides: shakes reach only onClick.
        assertEquals("[click autoDL=true, click autoDL=true]", clicks.toString());
    }
}
