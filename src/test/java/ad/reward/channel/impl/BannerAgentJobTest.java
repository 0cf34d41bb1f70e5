package ad.reward.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

import ad.reward.impl.base.AdSlot;
import ad.sdk.core.common.AdInfo;
import ad.sdk.core.common.AdRequester;

/** The banner agent readies a slot on load, asks the SDK for the banner on open, and tells the slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAgentJobTest {

    @Test
    public void bannerSlotIsReadiedAndItsFailedOpenIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_CODE, "4");
        AdInfo info = new AdInfo(params);
        VivoBannerAgent agent = new VivoBannerAgent();

        agent.loadBanner(new AdSlot(info));
        assertTrue(info.isLoadSuccess());
        // no position id: the SDK refuses the request and the slot hears of it
        AdRequester host = () -> activity;
        agent.openBanner(new AdSlot(info), host);
        agent.closeBanner(new AdSlot(info));
        agent.clearTimeOutAd(new AdSlot(info));

        assertEquals(Arrays.asList("loaded", "error"), info.getEvents());
        assertTrue(info.getError().startsWith("402112"));
    }
}
