/*
 * Exercises several store view pieces under Robolectric. NativeAdView binds texts and a bitmap,
 * then frees them. ImageAdView lays itself out from the static AdConfig and reports click and
 * close to an AdListener. NativeAdData marks an AdInfo shown and then released, and
 * AdViewHolder.Builder keeps its root view. The plaque tests share AdConfig.adId and
 * AdConfig.params as static state, so each one sets or removes the params entry it relies on
 * before rendering rather than depending on test order.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.store.data.ad.AdUnit;
import app.store.data.app.AdListener;
import app.store.data.app.cache.AdConfig;
import app.store.data.app.cache.ImageAdView;
import app.store.data.cache.NativeAdContent;
import app.store.data.cache.AdViewHolder;
import app.store.data.cache.NativeAdData;
import app.store.data.cache.views.NativeAdView;
import app.store.data.model.AdInfo;

/** The native banner view (31), the image/plaque view (32), the render data holder (33) and the view-holder builder (34). */
@RunWith(RobolectricTestRunner.class)
public class StoreViewsJobTest {

    @Test
    public void nativeBannerBindsTextsAndMediaThenReleasesTheBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdContent data = new NativeAdContent();
        data.title = "Title";
        data.subtitle = "Sub";
        data.actionText = "Get";
        NativeAdView view = new NativeAdView(activity, data);
        AdUnit unit = new AdUnit();
        unit.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.render(unit);
        assertEquals("Title", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Get", ((TextView) view.findViewById(R.id.ca5)).getText().toString());
        assertNotNull(view.findViewById(R.id.jxz));
        // render registers exactly one callback on the content object the view was built with.
        assertEquals(1, data.callbacks.size());
        // render keeps its own bitmap in cachedBitmap, and the test grabs that reference before
        // release so it can check it afterwards.
        Bitmap copy = view.cachedBitmap;
        // release must both recycle the kept bitmap and null the field, so the view holds no
        // reference to a recycled bitmap.
        view.release();
        assertTrue(copy.isRecycled());
        assertNull(view.cachedBitmap);
    }

    @Test
    public void plaqueLaysOutFromConfigAndReportsClicksAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onAdClick() { events.add("click"); }

            @Override
            public void onAdClose() { events.add("close"); }
        };
        AdConfig.adId = "plaque";
        // The plaque lays out only when this params entry exists; the next test removes it to show
        // that render then returns false.
        AdConfig.params.put("", "100");
        FrameLayout parent = new FrameLayout(activity);
        ImageAdView view = new ImageAdView(activity, listener);
        // The view gets a parent first because its layout params are read back as
        // FrameLayout.LayoutParams and the close path detaches it from that parent.
        parent.addView(view);
        assertTrue(view.render(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // the category is hidden (""), so the square minimum of 240dp and the 90% height apply
        assertEquals(240, lp.width);
        assertEquals(216, lp.height);
        assertEquals(View.VISIBLE, view.buttonBar.getVisibility());
        // Clicking the ad image and then the button bar must reach the listener in that order, and
        // the close also removes the view from its parent.
        view.adView.performClick();
        view.buttonBar.performClick();
        assertEquals("[click, close]", events.toString());
        assertNull(view.getParent());
    }

    @Test
    public void plaqueWithoutItsLayoutValuesIsNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.adId = "plaque";
        AdConfig.params.remove("");
        FrameLayout parent = new FrameLayout(activity);
        // A null listener is enough here because render is expected to return false.
        ImageAdView view = new ImageAdView(activity, null);
        parent.addView(view);
        assertFalse(view.render(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null));
    }

    @Test
    public void holderMarksTheAdShownAndReleasesIt() {
        AdInfo info = new AdInfo(1, false);
        NativeAdData holder = new NativeAdData(null, info);
        // getTopTextSize is called with null and empty arguments only for its side effect of
        // setting info.shown.
        holder.getTopTextSize(null, new ArrayList<>(), null);
        assertTrue(info.shown);
        // leftListener clears the ad's views and recycles its slot in one call, and afterwards
        // getDelaySeconds reports null.
        holder.leftListener();
        assertTrue(info.viewsCleared);
        assertTrue(info.slotRecycled);
        assertNull(holder.getDelaySeconds());

        View root = new View(Robolectric.buildActivity(Activity.class).setup().get());
        // The builder's withCallback and withImageUrl steps take int arguments and must not
        // replace the root view passed to the Builder.
        assertSame(root, new AdViewHolder.Builder(root).withCallback(1).withImageUrl(2).build().getView());
    }
}
