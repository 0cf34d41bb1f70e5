package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The feedback list opened from the ad mark; drill into reasons and pick one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackListJobTest {

    private static AdNode node(String label, String url, AdNode... children) {
        AdNode node = new AdNode();
        node.setLabel(label);
        node.setUrl(url);
        ArrayList<AdNode> list = new ArrayList<>();
        for (AdNode child : children) {
            list.add(child);
        }
        node.setChildren(list);
        return node;
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingANestedReasonReportsItsUrlOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem item = new AdItem(new JSONObject());
        ArrayList<AdNode> reasons = new ArrayList<>();
        reasons.add(node("Not interested", "u-top"));
        reasons.add(node("Bad content", "u-bad",
                node("Misleading", "u-mis", node("Fake prize", "u-fake"))));
        item.setImageList(reasons);
        List<String> selected = new ArrayList<>();

        new ItemListDialog.Builder(activity).setModel(item).setSourceId("slot-1")
                .setSelectListener(selected::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);   // "Bad content" has children
        assertEquals("Misleading", ((AdNode) list.getAdapter().getItem(0)).getLabel());
        list.performItemClick(null, 0, 0);   // a child with children of its own opens in the same header
        assertEquals("Fake prize", ((AdNode) list.getAdapter().getItem(0)).getLabel());
        list.performItemClick(null, 0, 0);   // a leaf is picked
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("[u-fake]", selected.toString());
        assertTrue(item.getStyle().isSelected());

        // once picked, the list only says so again
        int toasts = ShadowToast.shownToastCount();
        new ItemListDialog.Builder(activity).setModel(item).setSelectListener(selected::add).show();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, selected.size());
    }
}
