/*
 * Exercises the reward video and interstitial ad classes without any network. A test assigns
 * adItem directly to mark an ad as loaded, shows it, and then checks two things: the order of
 * listener callbacks recorded in events, and the view tree under the activity's content frame. The
 * reward test advances the main looper clock to run the countdown, then clicks the title bar's
 * close control. The error tests check the codes reported when showing with no loaded ad and when
 * loading with an empty position.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.rewardvideo.AdTitleBar;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardAdView;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SDK's public ad classes that the game's agents call: showing a loaded ad, and the load's error paths. */
@RunWith(RobolectricTestRunner.class)
public class PublicAdsJobTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own activity and an empty events
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Records each ad callback as one word, appending the error code on failure, so a whole
     * sequence can be compared to a list.
     */
    private final UnifiedVivoRewardVideoAdListener rewardListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            events.add("failed " + error.getCode());
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onRewardVerify() {
            events.add("reward");
        }
    };

    /**
     * Records the video callbacks into the same list as the ad callbacks, so their order relative
     * to show and close can be asserted.
     */
    private final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onVideoPlay() {
            events.add("play");
        }

        @Override
        public void onVideoPause() {
            events.add("pause");
        }

        @Override
        public void onVideoCompletion() {
            events.add("complete");
        }

        @Override
        public void onVideoCached() {
            events.add("cached");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            events.add("error " + error.getCode());
        }
    };

    /**
     * Depth-first search that checks the view itself before its children, in index order. It
     * returns the first view of the given type, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void rewardVideoShowsCountsDownRewardsAndCloses() throws Exception {
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity,
                new AdParams.Builder("slot").build(), rewardListener);
        ad.setMediaListener(mediaListener);
        // Assigning adItem skips loadAd entirely; showAd then treats the ad as ready.
        ad.adItem = new AdItem(new JSONObject().put("", 3));

        ad.showAd(activity);
        RewardAdView page = find(content(), RewardAdView.class);
        assertNotNull(page);
        // showAd attaches the page and fires show and then start before it returns, with the close
        // control still hidden.
        assertEquals(List.of("show", "start"), events);
        assertFalse(page.getTitleBar().isCloseVisible());

        // After 2 s of looper time the video is still running, and after 4 s it has finished, so
        // the countdown ends between the two. Finishing fires complete and reward and reveals the
        // close control.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.isFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinished());
        assertTrue(events.contains("complete"));
        assertTrue(events.contains("reward"));
        assertTrue(page.getTitleBar().isCloseVisible());

        AdTitleBar bar = page.getTitleBar();
        // Child index 2 of the title bar is the close control. Clicking it fires close last and
        // removes the page from the content frame.
        bar.getChildAt(2).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertNull(find(content(), RewardAdView.class));
    }

    @Test
    public void showWithoutLoadedAdTellsAVideoError() {
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity,
                new AdParams.Builder("slot").build(), rewardListener);
        ad.setMediaListener(mediaListener);
        // With no adItem, showAd reports ERROR_NOT_READY through the media listener's
        // onVideoError, not through the ad listener, and attaches no page.
        ad.showAd(activity);
        assertEquals(List.of("error " + UnifiedAdWrapper.ERROR_NOT_READY), events);
        assertNull(find(content(), RewardAdView.class));
    }

    @Test
    public void loadWithoutPositionFails() {
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity,
                new AdParams.Builder("").build(), rewardListener);
        // An empty position makes loadAd fail before it returns, with ERROR_NO_POSITION as the
        // only event.
        ad.loadAd();
        assertEquals(List.of("failed " + UnifiedAdWrapper.ERROR_NO_POSITION), events);
    }

    @Test
    public void imageInterstitialIsClosableAtOnceAndGivesNoReward() throws Exception {
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder("slot").build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        events.add("ready");
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        events.add("failed " + error.getCode());
                    }

                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        events.add("click");
                    }

                    @Override
                    public void onAdClose() {
                        events.add("close");
                    }
                });
        // The interstitial is shown in the same RewardAdView, but for this item the page is
        // already finished with its close control visible. destroy fires close, and no reward
        // event exists because this listener has no reward callback.
        ad.adItem = new AdItem(new JSONObject().put("", 3));
        ad.showAd();
        RewardAdView page = find(content(), RewardAdView.class);
        assertTrue(page.isFinished());
        assertTrue(page.getTitleBar().isCloseVisible());
        ad.destroy();
        assertEquals(List.of("show", "close"), events);
    }
}
