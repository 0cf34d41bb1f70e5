/*
 * Builds each small ad widget in a Robolectric activity and drives it as the app would. The tests
 * set values, feed MotionEvents straight into touch handlers, and record listener callbacks in
 * local arrays or lists. The swipe helper sends a down event and then an up event 50 ms later, so
 * a gesture covers the gap between its two y values. The colour test calls ColorParser through a
 * small nested wrapper.
 */
package com.vivo.ad.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.ad.permission.PermissionItemView;
import com.vivo.ad.view.AdDistanceView;
import com.vivo.ad.view.AdWidgetListener;
import com.vivo.mobilead.model.click.ClickParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The small ad widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdWidgetsJobTest {

    @Test
    public void ratingShowsFiveStarsWithoutItsStarAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RatingStarView stars = new RatingStarView(activity);
        stars.setRating(4.5f);
        // Five star children are built for a 4.5 rating, even without the star images.
        assertEquals(5, stars.getChildCount());
        stars.setStarSize(20, 20);
        // setStarSize takes dp, so each child's layout width is 20 dp converted by the same
        // DensityUtils helper.
        assertEquals(com.vivo.mobilead.util.DensityUtils.dpToPx(activity, 20),
                stars.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void touchButtonReportsWhereItWasTouched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchTextButton button = new TouchTextButton(activity);
        int[] got = new int[4];
        button.setOnAWClickListener((view, rawX, rawY, x, y, params) -> {
            got[0] = rawX;
            got[1] = rawY;
            got[2] = x;
            got[3] = y;
        });
        long now = SystemClock.uptimeMillis();
        // The up event at (12, 34) goes to onTouch first so the button records where it was
        // touched. performClick then reports that point as the local x and y.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 34, 0);
        button.onTouch(button, up);
        button.performClick();
        assertEquals(12, got[2]);
        assertEquals(34, got[3]);
    }

    @Test
    public void permissionRowShowsTitleAndDescription() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionItemView row = new PermissionItemView(activity);
        row.setModel(new Permission(new JSONObject().put("title", "Camera").put("describe", "take photos")));
        // The first child shows the title and the second the description. The description check
        // uses startsWith, so extra text after it still passes.
        LinearLayout view = (LinearLayout) row.getView();
        assertEquals("Camera", ((TextView) view.getChildAt(0)).getText().toString());
        assertTrue(((TextView) view.getChildAt(1)).getText().toString().startsWith("take photos"));
    }

    @Test
    public void swipeCountsAsAClickOnlyPastTheThreshold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDistanceView view = new AdDistanceView(activity);
        // The threshold is in dp, but the swipe helper takes pixels. Multiplying by density below
        // keeps each swipe in dp on any screen.
        view.setDistanceThreshold(10f);
        view.setClickArea(9);
        List<String> clicks = new ArrayList<>();
        view.setOnADWidgetClickListener(new AdWidgetListener() {
            @Override
            public void onClick(View v, int rawX, int rawY, int x, int y, boolean isDeepLink, ClickParams params) {
                clicks.add("click");
            }
        });
        float density = activity.getResources().getDisplayMetrics().density;
        // 5 dp is under the 10 dp threshold, so no click is recorded.
        swipe(view, 0, 5 * density);
        assertEquals(0, clicks.size());
        // 40 dp passes the threshold and gives one click. getDistance then reports 40 back in dp,
        // within half a unit.
        swipe(view, 0, 40 * density);
        assertEquals(1, clicks.size());
        assertEquals(40, view.getDistance(), 0.5);
    }

    /**
     * Both events use x 10 and go straight to onTouchEvent, with no dispatch through a parent.
     */
    private static void swipe(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void colorsParseAndAnEmptyOneIsGrey() {
        // "#FF0000" parses to opaque red, 0xFFFF0000. An empty string falls back to Color.GRAY and
        // does not throw.
        assertEquals(0xFFFF0000, ColorParserAccess.parse("#FF0000"));
        assertEquals(android.graphics.Color.GRAY, ColorParserAccess.parse(""));
        // Only checks that the static field can be read.
        assertNotNull(Integer.valueOf(com.vivo.ad.color.ColorParser.colorFirst));
    }

    private static final class ColorParserAccess {
        static int parse(String s) {
            return com.vivo.ad.color.ColorParser.parseColor(s);
        }
    }
}
