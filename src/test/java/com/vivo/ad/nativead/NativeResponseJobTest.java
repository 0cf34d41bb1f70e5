/*
 * Wraps a parsed AdItem in NativeResponse and checks what a listener reads from an ad that has
 * only one text value. Title and description both read that value. The image list is empty, and
 * material mode, app status and ad-mark url answer unknown, none and null.
 */
package com.vivo.ad.nativead;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game's native-ad listener reads a parsed ad through NativeResponse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeResponseJobTest {

    @Test
    public void responseGivesTheAdsTextsAndKind() throws Exception {
        NativeResponse response = new NativeResponse(RuntimeEnvironment.getApplication(),
                new AdItem(new JSONObject().put("", "Star Farm")));
        assertEquals("Star Farm", response.getTitle());
        assertEquals("Star Farm", response.getDesc());
        // With no image material the list is empty, not null.
        assertEquals(0, response.getImgUrl().size());
        assertEquals(NativeResponse.MODE_UNKNOWN, response.getMaterialMode());
        assertEquals(NativeResponse.APP_NONE, response.getAPPStatus());
        assertEquals(null, response.getAdMarkUrl());
    }
}
