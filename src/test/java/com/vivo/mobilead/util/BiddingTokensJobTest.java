package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.util.sdkversion.KsVersionChecker;
import com.vivo.mobilead.util.sdkversion.TtVersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

/**
 * Bidding tokens and SDK versions of the bundled third-party SDKs. Nothing in the first commit marks the
 * Kuaishou and Pangle SDKs as started, so their token calls answer the empty placeholder map; the expected versions
 * are hidden strings, so no version matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BiddingTokensJobTest {

    @Test
    public void unstartedSdksAnswerThePlaceholderMap() {
        Map<String, String> placeholder = Collections.singletonMap("", "");
        assertEquals(placeholder, KsBiddingUtils.getKsBiddingInfo("123"));
        assertEquals(placeholder, TtBiddingUtils.getBiddingInfo("code", 1));
        try {
            TtBiddingUtils.getAdManager();
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void sourcesNeedTheSdkClassWhateverTheConfigAllows() throws Exception {
        com.vivo.mobilead.manager.AdConfigManager.getInstance().parseConfig(
                new org.json.JSONObject("{status:1, adTypeItems:[{type:2,id:'g'},{type:3,id:'t'},{type:4,id:'k'}]}"));
        assertTrue(com.vivo.mobilead.manager.AdSdkManager.getInstance().getConfig().isGdt());
        // the SDK class names looked up are hidden strings
        assertFalse(SdkAvailabilityChecker.isGdtThirdPartyAvailable());
        assertFalse(SdkAvailabilityChecker.isKsThirdPartyAvailable());
        assertFalse(SdkAvailabilityChecker.isTtThirdPartyAvailable());
    }

    @Test
    public void versionsAreComparedWithTheExpectedOne() {
        assertFalse(KsVersionChecker.matchesSdkVersion());
        assertFalse(TtVersionChecker.matchesSdkVersion());
    }
}
