/*
 * Tests how AdCache keeps native-ad data by integer hash and routes data, failures, events and
 * closes to an AdListener. It also tests that only one embedded page can be open at a time. The
 * listener records each callback as a string, so the single list compared at the end checks both
 * which callbacks ran and their order. The last test checks the JSON rendering of
 * AppContextHolder.
 */
package ad.banner.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.banner.core.ad.EmbeddedAd;

/** Native-ad data kept by hash, dispatched to the game, its events and its close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdCacheJobTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends its kind and hash, and for data the payload, so the expected list
     * spells out the order of dispatch.
     */
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdData(AdInfo adInfo, Object data) {
            calls.add("data " + adInfo.hashCode + " " + data);
        }

        @Override
        public void onAdFailed(AdInfo adInfo) {
            calls.add("failed " + adInfo.hashCode);
        }

        @Override
        public void onAdEvent(int hashCode, int event, Object data) {
            calls.add("event " + hashCode + " " + event);
        }

        @Override
        public void onAdClosed(int hashCode) {
            calls.add("closed " + hashCode);
        }
    };

    @Test
    public void cachedNativeAdIsDispatchedToTheGameAndClosed() {
        AdCache cache = new AdCache();
        cache.putNativeData(7, "bundle-7");
        assertEquals("bundle-7", cache.getNativeData(7));

        // Hash 7 has cached data, so it is dispatched as data; hash 8 has none, so the listener
        // hears a failure instead.
        cache.dispatchAd(new AdInfo(7, "{}"), listener);
        cache.dispatchAd(new AdInfo(8, "{}"), listener);
        // An event from the proxy reaches the listener with the same hash and event code, here 7
        // and 2.
        cache.proxy.eventCallBack(7, 2, null);
        // The close is keyed by the hash in string form and reports a close for hash 7.
        cache.closeNativeAdByKey("7");
        cache.removeNativeData(7);

        assertEquals("[data 7 bundle-7, failed 8, event 7 2, closed 7]", calls.toString());
        assertNull(cache.getNativeData(7));
    }

    @Test
    public void onlyOneEmbeddedPageOpensAndOnlyItsAdClosesIt() {
        AdCache cache = new AdCache();
        AdInfo first = new AdInfo(1, "{}");
        assertTrue(cache.openEmbeddedAd(new EmbeddedAd(first, "https://127.0.0.1/a"), listener));
        // A second page is refused while the first one is still open.
        assertFalse(cache.openEmbeddedAd(new EmbeddedAd(new AdInfo(2, "{}"), "https://127.0.0.1/b"), listener));
        // Closing with an ad other than the open one is refused and reports no close; only the
        // opening ad's close reaches the listener.
        assertFalse(cache.closeEmbeddedAd(new AdInfo(2, "{}")));
        assertTrue(cache.closeEmbeddedAd(first));
        assertEquals("[closed 1]", calls.toString());
    }

    @Test
    public void sdkAdInfoBecomesJson() throws Exception {
        AppContextHolder info = new AppContextHolder("a", "b", "c", "d");
        info.init("pid", "ad1", "neg", 5);
        // every key is a hidden string (""): the last value put is the one kept
        assertEquals("d", new JSONObject(info.toJson()).getString(""));
    }
}
