/*
 * Builds single native elements of the dynamic template engine against one VafContext on a set-up
 * activity, and checks the Android view each one produces. It covers text binding, background
 * colour and opacity, margin parsing, the Lottie element's fallback when the ad has no animation
 * file, and the gesture handler's slide detection. Elements take attributes under integer keys,
 * and the text test uses the String hashCode of the attribute name.
 */
package com.vivo.mobilead.unified.base.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScaledRect;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.GestureHandler;
import com.vivo.mobilead.unified.base.vaf.VafUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The native components of dynamic (VirtualView) templates. */
@RunWith(RobolectricTestRunner.class)
public class NativeComponentsJobTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final VafContext vafContext = new VafContext(activity);

    @Test
    public void textElementShowsItsTextAndKeepsBoundExpressions() {
        ViewCache cache = new ViewCache();
        NativeTextView view = new NativeTextView(vafContext, cache);
        // A literal value is applied to the view, while a ${...} expression is stored in the
        // ViewCache for later binding. So the shown text stays Install and the cache holds exactly
        // one item.
        assertTrue(view.setAttribute("text".hashCode(), "Install"));
        assertTrue(view.setAttribute("text".hashCode(), "${title}"));
        view.onParseValueFinished(1f);

        NativeTextWidget widget = NativeTextView.getNativeText(view);
        assertEquals("Install", widget.getText().toString());
        assertEquals(1, cache.getItems().size());
        assertEquals("${title}", cache.getItems().get(0).value);
    }

    @Test
    public void backgroundElementTakesItsColour() {
        NativeBackgroundView view = new NativeBackgroundView(vafContext, new ViewCache());
        // setAttribute returns true for a key the element handles, and the colour ends up as the
        // native view's ColorDrawable.
        assertTrue(view.setAttribute(94842723, Color.RED));
        // Opacity is applied as the native view's alpha, so 0.5 reads back as 0.5.
        view.setOpacity(0.5f);
        View widget = view.getNativeView();
        assertEquals(Color.RED, ((ColorDrawable) widget.getBackground()).getColor());
        assertEquals(0.5f, widget.getAlpha(), 0.001f);
    }

    @Test
    public void marginRectKeepsEveryDigitOfItsValues() {
        // The unit and separator names are hidden (""), so each character between the brackets is one value.
        ScaledRect rect = VafUtils.parseMargin(vafContext, "[1234]");
        assertNotNull(rect);
        // At scale 1 the four values come back as given: width 1, height 2, top 3, left 4.
        rect.setScale(1f);
        assertEquals(1f, rect.getScaledWidth(), 0.001f);
        assertEquals(2f, rect.getScaledHeight(), 0.001f);
        assertEquals(3f, rect.getTop(), 0.001f);
        assertEquals(4f, rect.getLeft(), 0.001f);
        // Two values are too few for a rect, so parsing returns null.
        assertNull(VafUtils.parseMargin(vafContext, "[12]"));
    }

    @Test
    public void lottieElementWithoutItsAnimationFileHidesItselfAndItsChild() throws Exception {
        LottieNativeView lottie = new LottieNativeView(vafContext, new ViewCache());
        NativeTextView child = new NativeTextView(vafContext, new ViewCache());
        lottie.bindAd(new AdItem(new JSONObject()), child);
        // Both elements report visibility 2, and on the child this goes with View.GONE on its
        // native view.
        assertEquals(2, lottie.getVisibility());
        assertEquals(2, child.getVisibility());
        assertEquals(View.GONE, child.getNativeView().getVisibility());
    }

    /**
     * Builds a single-pointer event with down time and event time both set to now and no meta
     * state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void slideLongEnoughOnTheTemplateGoesToTheClickHandler() throws Exception {
        LottieNativeView lottie = new LottieNativeView(vafContext, new ViewCache());
        View target = new View(activity);
        GestureHandler handler = new GestureHandler(lottie, target, new AdItem(new JSONObject()));
        handler.setInteractionType(1);
        // 50 px is the distance a gesture must cover from down to up before it counts as a slide.
        handler.setMinDistance(50f);
        final List<Double> slides = new ArrayList<>();
        handler.setClickHandler(new ClickHandler() {
            @Override
            public void onClick(ViewBase view, boolean autoDL, String actionParam, int rawX, int rawY, int x, int y) {
            }

            @Override
            public void onSlide(ViewBase view, boolean autoDL, String actionParam, int direction, double value,
                                int rawX, int rawY, int x, int y) {
                assertEquals(1, direction);
                slides.add(value);
            }
        });

        // The first gesture moves up 30 px in total (300 to 270), which is under the 50 px
        // minimum, so no slide is reported.
        handler.onTouch(target, touch(MotionEvent.ACTION_DOWN, 100, 300));
        handler.onTouch(target, touch(MotionEvent.ACTION_MOVE, 100, 280));
        handler.onTouch(target, touch(MotionEvent.ACTION_UP, 100, 270));
        assertTrue(slides.isEmpty());

        // The second gesture moves up 100 px with no move events, which is over the minimum.
        // onSlide fires once with value 100 and direction 1, so only the down and up positions set
        // the distance.
        handler.onTouch(target, touch(MotionEvent.ACTION_DOWN, 100, 300));
        handler.onTouch(target, touch(MotionEvent.ACTION_UP, 100, 200));
        assertEquals(1, slides.size());
        assertEquals(100.0, slides.get(0), 0.001);
    }
}
