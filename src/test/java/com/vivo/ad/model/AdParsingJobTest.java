/*
 * Checks how AdItem, AdViewConfig, AdArea and AdSlotInfo turn JSON or setter values into an ad's
 * parts. Robolectric runs the tests so that display density and resources are real. Each test
 * builds its object from a small JSONObject or from setters, then asserts the getters, defaults
 * and validity checks that result. No state is shared between the tests.
 */
package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An ad parsed from the ad server's JSON, its view config, click area and slide setting.
 * The ad's JSON keys are hidden strings, so the input is keyed by "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdParsingJobTest {

    @Test
    public void adItemTakesItsFieldsAndDefaults() throws Exception {
        // The input holds one string entry. The asserts show that id, title and package all read
        // that one value. Max retry and sort order come back as 3 and 1, though the input gives no
        // number for them.
        AdItem item = new AdItem(new JSONObject("{\"\":\"ad-7\"}"));
        assertEquals("ad-7", item.getAdId());
        assertEquals("ad-7", item.getTitle());
        assertEquals("ad-7", item.getPackageName());
        assertEquals(3, item.getMaxRetry());
        assertEquals(1, item.getSortOrder());
        assertNull(item.getMaterial());
        assertNull(item.getButtonInfo());
        // no material: no view config to pick
        assertNull(item.resolveAd());
        assertNull(item.getMaterialResult());
    }

    @Test
    public void nestedObjectsBecomeTheAdsParts() throws Exception {
        // This object has a numeric entry, a status of 1 and a url. Put under the single key, it
        // becomes each nested part below, so every getter answers non-null and the track info
        // carries this url.
        JSONObject part = new JSONObject().put("", 1).put("status", 1).put("url", "https://landing.example/x");
        AdItem item = new AdItem(new JSONObject().put("", part));
        assertNotNull(item.getReportInfo());
        assertNotNull(item.getCountdownInfo());
        assertNotNull(item.getLandingInfo());
        assertNotNull(item.getActionInfo());
        assertNotNull(item.getMaterial());
        assertTrue(item.isButtonEnabled());
        assertEquals("https://landing.example/x", item.getTrackInfo().getUrl());
        // the app info is the ad's event, its package the target checked for being installed
        assertEquals(item.getReportInfo().getPackageName(), item.getAdEvent().getTarget());
        // The style info equals the material object itself.
        assertEquals(item.getMaterial(), item.getStyleInfo());
    }

    @Test
    public void viewConfigGivesPixelsAndFillsOnlyUnsetValues() {
        AdViewConfig config = new AdViewConfig(new JSONObject());
        // The pixel getters turn dp into px by this density and round. For example, at density
        // 2.0, 320 dp is 640 px. The delta of 1 allows for rounding.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        config.setWidth(320);
        config.setHeight(50);
        assertEquals(Math.round(320 * density), config.getWidthPx(RuntimeEnvironment.getApplication()), 1);
        assertEquals(Math.round(50 * density), config.getHeightPx(RuntimeEnvironment.getApplication()), 1);
        // toString names the width first, then the height
        assertTrue(config.toString(), config.toString().startsWith("320.050.0"));
        // A height of 0 counts as unset. fillDefaults then replaces it with 90 and keeps the width
        // of 320 that was set. The 480 and 2f arguments are not checked here.
        config.setHeight(0);
        config.fillDefaults(90, 480, 2f, "pkg");
        assertEquals("pkg", config.getAppPackage());
        assertEquals(Math.round(320 * density), config.getWidthPx(RuntimeEnvironment.getApplication()), 1);
        assertEquals(Math.round(90 * density), config.getHeightPx(RuntimeEnvironment.getApplication()), 1);
    }

    @Test
    public void clickAreaIsValidOnlyWhenEnabledWithASize() {
        assertTrue(new AdArea(true, 1, 2, 30, 40).isValid());
        assertFalse(new AdArea(false, 1, 2, 30, 40).isValid());
        // An area needs the enabled flag and a non-zero size. The first case passes. The second
        // fails on the flag alone, and this one fails with three of its four numbers at zero.
        AdArea empty = new AdArea(true, 0, 0, 0, 40);
        assertFalse(empty.isValid());
        // A null slot gives an area that is not valid, and the constructor does not throw.
        assertFalse(new AdArea((AdSlotInfo) null).isValid());
    }

    @Test
    public void slideSettingNeedsItsNamedMaterials() throws Exception {
        // An empty JSON slot has no materials and no animation config, so both checks answer
        // false.
        AdSlotInfo none = new AdSlotInfo(new JSONObject());
        assertFalse(none.hasValidMaterials());
        assertFalse(none.isDistanceEnabled());
        AdSlotInfo slot = new AdSlotInfo();
        slot.setSlotName("slide");
        slot.setAdType(3);
        // A slot name and an ad type alone do not make the materials valid.
        assertFalse(slot.hasValidMaterials());
        AnimationConfig animation = new AnimationConfig();
        animation.setMinDistance(12f);
        slot.setAnimationConfig(animation);
        // Setting a minimum distance of 12 on the animation config turns distance on.
        assertTrue(slot.isDistanceEnabled());
    }
}
