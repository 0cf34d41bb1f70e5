/*
 * Feeds NativeAdLoadListener fake NativeResponse objects and checks what it builds on the AdInfo
 * slot and in NativeAdManager. A loaded response becomes an AdHolder that is attached to the slot
 * and stored in the manager's map, keyed by the slot's video listener. The slot's event list
 * records loaded, click, show or error in the order they happen. An empty result, a response
 * without images and an SDK no-ad error each end as an error on the slot.
 */
package ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import AdTypes.Sdk.reward.NativeAdTypes;
import ad.sdk.common.common.core.AppContextHolder;
import ad.sdk.core.common.AdInfo;

/** A loaded native ad becomes a holder the game renders, kept by the native agent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdResultJobTest {

    /**
     * Each case gets a fresh native-type slot with code 2, so event lists never mix between cases.
     */
    private static AdInfo slot() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_TYPE, "native");
        params.put(AdInfo.KEY_CODE, "2");
        return new AdInfo(params);
    }

    /**
     * The anonymous subclass fixes every field the listener reads: title, description, installed
     * status, and the given mode and image list. The icon and mark URLs are null, so nothing has
     * to be loaded for them.
     */
    private static NativeResponse response(final int mode, final List<String> images) {
        Context context = RuntimeEnvironment.getApplication();
        return new NativeResponse(context, null) {
            @Override
            public String getTitle() {
                return "title";
            }

            @Override
            public String getDesc() {
                return "desc";
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getAdMarkUrl() {
                return null;
            }

            @Override
            public int getAPPStatus() {
                return NativeResponse.APP_INSTALLED;
            }

            @Override
            public int getMaterialMode() {
                return mode;
            }

            @Override
            public List<String> getImgUrl() {
                return images;
            }
        };
    }

    @Test
    public void loadedImageAdBecomesAHolderKeptByTheAgent() {
        // The listener takes the application from the shared holder, so the holder is filled
        // before loading.
        AppContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        NativeAdManager manager = new NativeAdManager();
        AdInfo info = slot();
        NativeAdLoadListener listener = new NativeAdLoadListener(manager, info);
        List<String> images = Arrays.asList("http://127.0.0.1/1.png", "http://127.0.0.1/2.png");
        // A group-image response carrying two image URLs.
        listener.onADLoaded(Collections.singletonList(response(NativeResponse.MODE_GROUP_IMAGE, images)));

        NativeAdTypes.AdHolder holder = info.getHolder();
        assertNotNull(holder);
        assertEquals("title", holder.title);
        assertEquals("desc", holder.desc);
        // The holder keeps the image list exactly as the response gave it.
        assertEquals(images, holder.images);
        // The manager keeps the holder under the slot's video listener, so the same instance must
        // come back from that key.
        assertSame(holder, manager.mNativeBeans.get(info.getVideoListener()));
        assertNotNull(info.getExposureListener());

        // A click on the holder, then an exposure from the slot's listener, are recorded after
        // loaded in that order.
        holder.clickListener.onClick(null);
        ((NativeAdExposureListener) info.getExposureListener()).onExposed();
        assertEquals(Arrays.asList("loaded", "click", "show"), info.getEvents());
    }

    @Test
    public void videoAdGetsAVideoViewWhoseEventsTheGameSees() {
        AppContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        NativeAdManager manager = new NativeAdManager();
        AdInfo info = slot();
        new NativeAdLoadListener(manager, info).onADLoaded(Collections.singletonList(
                response(NativeResponse.MODE_VIDEO, Collections.singletonList("http://127.0.0.1/v.png"))));
        NativeAdTypes.AdHolder holder = info.getHolder();
        // Video mode makes the listener put a video view in the holder.
        assertNotNull(holder.videoView);
        manager.onPause();
        manager.onDestroy();
        // Pause and then destroy leave the manager's map of holders empty.
        assertEquals(0, manager.mNativeBeans.size());
    }

    @Test
    public void noAdOrNoPictureTellsTheSlotAnError() {
        NativeAdManager manager = new NativeAdManager();
        AdInfo empty = slot();
        // An empty list of responses is reported as a single error.
        new NativeAdLoadListener(manager, empty).onADLoaded(Collections.<NativeResponse>emptyList());
        assertEquals(Arrays.asList("error"), empty.getEvents());

        AdInfo noImage = slot();
        // An image-mode response with no images is an error too, and nothing is stored in the
        // manager for it.
        new NativeAdLoadListener(manager, noImage).onADLoaded(Collections.singletonList(
                response(NativeResponse.MODE_GROUP_IMAGE, Collections.<String>emptyList())));
        assertEquals(Arrays.asList("error"), noImage.getEvents());
        assertNull(manager.mNativeBeans.get(noImage.getVideoListener()));

        AdInfo none = slot();
        new NativeAdLoadListener(manager, none).onNoAD(new AdError(40218, "no ad", "r", null));
        // The SDK error is kept as code and message joined by a colon: 40218 and "no ad" give
        // "40218:no ad".
        assertEquals("40218:no ad", none.getError());
    }
}
