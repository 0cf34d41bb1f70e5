/*
 * Checks ConsentDialog's buttons and back key: back leaves the dialog open, the left button xbg
 * calls onLeftClick and keeps it open, the right button teb calls onRightClick and dismisses it,
 * and with no listener set the right button leaves it open too.
 */
package app.hook.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ex.xqtxj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.hook.proxy.listener.DialogButtonListener;

/** The consent-style dialog: left stays open, right closes, back does nothing. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogJobTest {

    @Test
    public void buttonsCallTheListenerAndOnlyRightCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentDialog dialog = new ConsentDialog(activity);
        final List<String> clicks = new ArrayList<>();
        // The listener records each callback in the order it runs.
        dialog.setListener(new DialogButtonListener() {
            @Override
            public void onLeftClick() {
                clicks.add("left");
            }

            @Override
            public void onRightClick() {
                clicks.add("right");
            }
        });
        // The dialog must be showing first, so that isShowing after each action tells whether that
        // action closed it.
        dialog.show();

        // Back is swallowed: the dialog stays open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.xbg).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.teb).performClick();
        assertFalse(dialog.isShowing());
        // Each button fired its own callback once, left before right.
        assertEquals(List.of("left", "right"), clicks);
    }

    @Test
    public void withoutListenerNeitherButtonActs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentDialog dialog = new ConsentDialog(activity);
        dialog.show();
        // With no listener, the right button does not dismiss, so closing depends on a listener
        // being set.
        dialog.findViewById(R.id.teb).performClick();
        assertTrue(dialog.isShowing());
    }
}
