/*
 * Tests two AdDisplayConfig classes that index their JSON entries by id, NativeImageLoader taking
 * a native ad's size from a cached slot bitmap or reporting a failure, and BannerStore recording a
 * banner width after layout and matching package keys.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ad.model.AdCacheManager;
import app.config.ad.model.AdInfo;
import app.config.ad.store.NativeImageLoader;
import app.config.base.common.util.PackageKey;
import app.config.base.common.util.ParamParser;
import app.config.base.data.media.AdSlot;

/** Ad-display config models (job 9), native ad size (job 14), banner width and package keys (job 15). Hidden keys are "". */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobTest {

    @Test
    public void displayConfigsIndexTheirEntriesById() throws Exception {
        // The empty key names both the array and each entry's id field, so this builds one entry
        // with the id "id1".
        JSONObject json = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "id1")));
        app.config.common.model.AdDisplayConfig first = new app.config.common.model.AdDisplayConfig(json);
        // The first config keeps the list, a map by id, and a nested object from onImageLoaded
        // that has its own id map.
        assertEquals(1, first.items.size());
        assertTrue(first.itemsById.containsKey("id1"));
        assertTrue(first.onImageLoaded().listenersById.containsKey("id1"));

        app.profile.model.config.AdDisplayConfig second = new app.profile.model.config.AdDisplayConfig(json);
        // The second class indexes the same JSON into holderMap and into the banner's listenerMap.
        assertTrue(second.holderMap.containsKey("id1"));
        assertTrue(second.getBanner().listenerMap.containsKey("id1"));
    }

    @Test
    public void nativeAdSizeFromCachedBitmapElseReported() {
        AdInfo noSlot = new AdInfo("native", "s0");
        // No slot is cached for s0, so load reports "failure" as the first value of the first
        // report.
        NativeImageLoader.load(noSlot);
        assertEquals("failure", noSlot.reports.get(0)[0]);

        AdInfo cached = new AdInfo("native", "s1");
        AdSlot slot = new AdSlot(cached);
        // A 4 by 3 bitmap gives a width of 4 and a height of 3, and only the 3 can survive under
        // the shared key.
        slot.setBitmap(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        AdCacheManager.getInstance().putSlot(cached, slot);
        NativeImageLoader.load(cached);
        // width then height go under the same hidden key: the height stays
        assertEquals("3", cached.getExtras().get(""));

        AdInfo noTarget = new AdInfo("native", "s2");
        AdCacheManager.getInstance().putSlot(noTarget, new AdSlot(noTarget));
        // A cached slot with no bitmap leads to exactly one report.
        NativeImageLoader.load(noTarget);
        assertEquals(1, noTarget.reports.size());
    }

    @Test
    public void bannerWidthMeasuredOnceAndPackageKeyMatched() {
        View banner = new View(RuntimeEnvironment.getApplication());
        // The width is not read here; measureWidth waits for a global layout callback, which the
        // next two lines trigger after giving the view a width of 640.
        app.config.common.store.BannerStore.measureWidth(banner);
        banner.layout(0, 0, 640, 10);
        banner.getViewTreeObserver().dispatchOnGlobalLayout();
        // The stored width is 2000, not the 640 px of the layout, and it matches what ParamParser
        // returns for the empty key with default 0.
        assertEquals(2000, app.config.common.store.BannerStore.bannerWidth);
        assertEquals(2000, ParamParser.getParam("", "", 0));

        // isKnownPackage is false until leftListener holds the key that PackageKey derives from
        // the same package name.
        assertFalse(app.config.common.store.BannerStore.isKnownPackage("com.game"));
        app.config.common.store.BannerStore.leftListener = PackageKey.getKey("com.game");
        assertTrue(app.config.common.store.BannerStore.isKnownPackage("com.game"));
    }
}
