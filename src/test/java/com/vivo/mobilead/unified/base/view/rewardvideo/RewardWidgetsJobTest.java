/*
 * Exercises two reward-video widgets under Robolectric with a real Activity as their context: the
 * title bar's countdown, display modes and close control, and the card view's routing of an
 * action-button click to its BtnClickListener. The title bar is read through its child indexes, 0
 * for the countdown text, 1 for the middle child and 2 for the close control, so every title-bar
 * assertion depends on that child order. The card test attaches its listener between two setAdData
 * calls, then finds the action button by a depth-first walk of the view tree and clicks it.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.BtnClickListener;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.unified.base.view.AdActionButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reward-video widgets, built in code. */
@RunWith(RobolectricTestRunner.class)
public class RewardWidgetsJobTest {

    /**
     * Each test instance gets its own Activity, driven through create, start and resume, so
     * widgets are built against a live context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Casts straight to TextView, so a child at that index that is not a TextView ends the test
     * with a ClassCastException rather than a failed assertion.
     */
    private static TextView child(AdTitleBar bar, int index) {
        return (TextView) bar.getChildAt(index);
    }

    @Test
    public void titleBarCountsDownAndThenShowsOnlyClose() {
        AdTitleBar bar = new AdTitleBar(activity);
        assertFalse(bar.isCloseVisible());

        // With 15 and 5 the test expects the countdown to show 10, the first argument minus the
        // second.
        bar.updateCountdown(15, 5);
        assertEquals(View.VISIBLE, child(bar, 0).getVisibility());
        assertTrue(child(bar, 0).getText().toString().contains("10"));

        bar.showAll();
        assertEquals(View.VISIBLE, bar.getChildAt(1).getVisibility());

        // Close-only mode hides both the countdown and the middle child, and isCloseVisible turns
        // true after starting false in the new bar.
        bar.showCloseOnly();
        assertEquals(View.GONE, child(bar, 0).getVisibility());
        assertEquals(View.GONE, bar.getChildAt(1).getVisibility());
        assertTrue(bar.isCloseVisible());
    }

    @Test
    public void titleBarIgnoresNegativeTimesAndReportsCloseClicks() {
        AdTitleBar bar = new AdTitleBar(activity);
        // A negative time leaves the countdown text empty instead of showing a negative number.
        bar.updateCountdown(-1, 0);
        assertEquals("", child(bar, 0).getText().toString());

        // A one-element array lets the lambda change the count, since a captured local must stay
        // effectively final.
        final int[] closes = {0};
        bar.setCloseListener(v -> closes[0]++);
        // The close control is made visible first; the single click on child 2 must reach the
        // listener exactly once.
        bar.setClose(View.VISIBLE);
        child(bar, 2).performClick();
        assertEquals(1, closes[0]);

        // Disabling close must clear the clickable flag of the same child 2.
        bar.setCloseEnable(false);
        assertFalse(child(bar, 2).isClickable());
    }

    @Test
    public void cardViewTellsButtonClicksWithTheirArea() throws Exception {
        AdCardView card = new AdCardView(activity);
        card.setAdData(new AdItem(new JSONObject().put("", 1)));
        final List<Integer> areas = new ArrayList<>();
        card.setBtnClick(new BtnClickListener() {
            @Override
            public void onAreaClick(int rawX, int rawY, int x, int y, int area, ClickParams params) {
                areas.add(area);
            }

            @Override
            public void onButtonClick(int rawX, int rawY, int x, int y, int area, ClickParams params) {
                areas.add(area);
            }
        });
        // Because the listener was set before this second setAdData, the assertions below check
        // that it is still used once the card shows the next ad.
        card.setAdData(new AdItem(new JSONObject().put("", 2))); // the card shows the next ad
        AdActionButton button = findButton(card);
        button.performClick();
        // Both callbacks add to the same list, so this expects one report in total, with area 3,
        // whichever of the two methods delivers it.
        assertEquals(1, areas.size());
        assertEquals(3, (int) areas.get(0));
    }

    /**
     * Pre-order search returning the first AdActionButton met, the view itself before its
     * children; null when the subtree holds none.
     */
    private static AdActionButton findButton(View view) {
        if (view instanceof AdActionButton) {
            return (AdActionButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdActionButton found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
