/*
 * Checks how VivoVideoAgent turns its reward-verified flag into slot events when an ad closes, and
 * how a load and a show behave when the SDK has no ad. setRewardVerified sets the flag directly,
 * so the close path can be tested without a video ever playing. Each case reads the event list of
 * its own slot.
 */
package ad.sdk.vivo.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

import ad.sdk.common.common.core.AppContextHolder;
import ad.sdk.core.common.AdInfo;
import ad.sdk.core.common.AdRequester;

/** The rewarded-video agent rewards on close only after the SDK verified the reward. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoAgentJobTest {

    /**
     * Each case gets a fresh slot with code 9, so its event list starts empty.
     */
    private static AdInfo slot() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_CODE, "9");
        return new AdInfo(params);
    }

    @Test
    public void closeAfterVerifyRewardsAndCloseWithoutFails() {
        VivoVideoAgent agent = new VivoVideoAgent();
        AdInfo verified = slot();
        VivoVideoAgent.setRewardVerified(agent, true);
        // With the flag set, the close reports reward first and then close.
        agent.closeAd(verified);
        assertEquals(Arrays.asList("reward", "close"), verified.getEvents());

        AdInfo unverified = slot();
        VivoVideoAgent.setRewardVerified(agent, false);
        // Without the flag, the same close is reported as showFailed and then close.
        agent.closeAd(unverified);
        assertEquals(Arrays.asList("showFailed", "close"), unverified.getEvents());
    }

    @Test
    public void failedLoadIsToldAndShowWithoutAdFailsAndCloses() {
        AppContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoVideoAgent agent = new VivoVideoAgent();
        AdInfo info = slot();
        // The load cannot succeed in the test environment, so the slot records loadFailed.
        agent.loadAd(info);
        AdRequester host = () -> activity;
        VivoVideoAgent.setRewardVerified(agent, true);
        // With no ad loaded, the show fails and the slot is closed right away; the flag set just
        // before must not produce a reward.
        agent.showAd(info, host);
        // showing resets the verify flag: no reward can come from an earlier ad
        assertEquals(false, agent.rewardVerified);
        assertEquals(Arrays.asList("loadFailed", "showFailed", "close"), info.getEvents());
    }
}
