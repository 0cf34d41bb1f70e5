/*
 * Two Robolectric tests drive the interstitial agent with AdInfo slots built by slot() and check
 * the event names each slot records, in order. One test runs a failing load and then a show, with
 * a real activity set in AppContextHolder. The other marks a slot loaded, closes it and removes
 * it.
 */
package game.sdk.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import ad.sdk.common.common.core.AppContextHolder;
import ad.sdk.core.common.AdInfo;
import ad.sdk.core.common.AdRequester;

/** The interstitial agent loads a slot's ad, shows it only when loaded, and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAgentJobTest {

    /**
     * Only the code key is set, so two slots differ by that value alone.
     */
    private static AdInfo slot(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_CODE, code);
        return new AdInfo(params);
    }

    @Test
    public void failedLoadDropsTheAdAndShowThenFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        VivoInterstitialAgent agent = new VivoInterstitialAgent();
        AdInfo info = slot("5");

        agent.load(info);
        // A failed load leaves nothing in the agent's initialized collection.
        assertEquals(0, agent.initialized.size());
        AdRequester host = () -> activity;
        agent.show(info, host);

        // Both events land on the same slot in call order: the load reports its failure first,
        // then the show fails because no ad was loaded.
        assertEquals(Arrays.asList("loadFailed", "showFailed"), info.getEvents());
    }

    @Test
    public void closingTellsTheSlotAndReleasesIt() {
        VivoInterstitialAgent agent = new VivoInterstitialAgent();
        AdInfo info = slot("6");
        info.markLoaded();
        agent.destroyAd(info);
        assertEquals(Arrays.asList("close"), info.getEvents());
        assertFalse(info.isLoadSuccess());
        agent.removeAd(info);
        assertTrue(agent.initialized.size() == 0);
    }
}
