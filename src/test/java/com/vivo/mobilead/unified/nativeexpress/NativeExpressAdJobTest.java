package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.ad.model.AdCandidate;
import com.vivo.mobilead.ads.source.AdSourceType;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.gdt.GdtNativeExpressView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdLoadTask2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** J25: the GDT native-express ad as an ad source of the SDK's merged load (AdLoadTask2). */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdJobTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @After
    public void emptyServer() {
        NativeExpressAD.SERVER_FILL = 0;
    }

    private final UnifiedVivoNativeExpressAdListener appListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView expressView) {
            events.add("ready");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            events.add("failed");
        }

        @Override
        public void onAdShow(VivoNativeExpressView expressView) {
            events.add("show");
        }

        @Override
        public void onAdClick(VivoNativeExpressView expressView) {
            events.add("click");
        }

        @Override
        public void onAdClose(VivoNativeExpressView expressView) {
            events.add("close");
        }
    };

    private NativeExpressAd startLoad(String positionId) {
        NativeExpressAd source = new NativeExpressAd(activity, new AdParams.Builder(positionId).build());
        AdCandidate candidate = new AdCandidate();
        candidate.type = AdSourceType.GDT;
        candidate.id = AdSourceType.GDT;
        candidate.adId = positionId;
        candidate.weight = 1f;
        candidate.priority = 1;
        HashMap<Integer, AdCandidate> candidates = new HashMap<>();
        candidates.put(AdSourceType.GDT, candidate);
        HashMap<Integer, NativeExpressAd> sources = new HashMap<>();
        sources.put(AdSourceType.GDT, source);
        AdLoadTask2<NativeExpressAd> task = new AdLoadTask2<>(candidates, sources, "req", "trace");
        task.setListener(new AdLoadTask2.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onSuccess(AdResponse response) {
                events.add("merged");
            }

            @Override
            public void onSelected(Integer adId) {
                events.add("selected " + adId);
            }
        });
        source.setItemListener(task);
        source.setAdListener(appListener);
        source.load();
        shadowOf(Looper.getMainLooper()).idle();
        return source;
    }

    @Test
    public void renderedGdtAdIsSelectedShownAndClicked() {
        NativeExpressAD.SERVER_FILL = 1;
        NativeExpressAd source = startLoad("gdt-slot");
        assertEquals(List.of("merged", "selected " + AdSourceType.GDT), events);

        source.createView();
        VivoNativeExpressView view = source.getExpressView();
        assertTrue(view instanceof GdtNativeExpressView);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("show"));

        NativeExpressADView gdtView = (NativeExpressADView) view.getChildAt(0);
        assertNotNull(gdtView);
        gdtView.performClick();
        assertEquals("click", events.get(events.size() - 1));
    }

    @Test
    public void noGdtAdEndsTheLoadWithAnError() {
        startLoad("gdt-slot");
        assertEquals(2, events.size());
        assertEquals("merged", events.get(0));
        assertTrue(events.get(1).startsWith("error "));
    }

    @Test
    public void slotWhoseStrategyHasNoGdtSourceFailsAtOnce() {
        NativeExpressAD.SERVER_FILL = 1;
        // no strategy config yet: the slot's only source is the SDK's own, which this build does not carry
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder("slot").build(), appListener).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void missingPositionFailsWithoutAskingGdt() {
        NativeExpressAD.SERVER_FILL = 1;
        startLoad("");
        assertEquals(List.of("merged", "error 402116"), events);
    }
}
