/*
 * Drives NoticeActivity through Robolectric, building it each time with a message extra through
 * the open helper, then checks the shown text, the window placement and flags, what ends up in
 * Prefs, and which touches finish it. Prefs.init is called first in each test, before any activity
 * is built, because the activity stores a pair in Prefs while it starts.
 */
package com.example.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.stats.sdk.common.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityJobTest {
    private static NoticeActivity open(String message) {
        // the message extra's name is a hidden string, read as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("", message);
        // setup() runs create, start and resume and makes the activity visible, so the view
        // lookups and window attributes read below come from a fully started activity.
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void noticeShowsTheMessageAtTheTopAndRecordsItWasShown() {
        Prefs.init(RuntimeEnvironment.getApplication());
        NoticeActivity activity = open("Server maintenance at 3:00");
        assertEquals("Server maintenance at 3:00", ((TextView) activity.findViewById(R.id.fnz)).getText().toString());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(Gravity.TOP, lp.gravity);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window pass to what is behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH makes Android deliver ACTION_OUTSIDE to the activity, which the
        // second test uses to close it.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
        // ParamParser.apply(key, value, true) keeps the pair (both hidden strings) in Prefs
        assertTrue(Prefs.contains(""));
    }

    @Test
    public void touchOutsideOrCloseViewDismissesTheNotice() {
        Prefs.init(RuntimeEnvironment.getApplication());
        NoticeActivity activity = open("hello");
        // A down event at a point inside the window must leave the activity running; only the
        // ACTION_OUTSIDE event that follows finishes it.
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.onTouchEvent(inside);
        assertFalse(activity.isFinishing());
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing, so the close view
        // is tested on its own.
        NoticeActivity second = open("again");
        second.findViewById(R.id.q3g).performClick();
        assertTrue(second.isFinishing());
    }
}
