/*
 * Sends broadcasts from the test application and checks what EventManager delivers. A listener
 * added under a key, with that key registered through registerKey, receives events only for that
 * key. It stops receiving after removeListener and gets nothing while ActivityTracker reports the
 * app in the background. The tests also check that EventUtils.fillMissingIds gives an ad an id
 * once and keeps it, and that AdActionHelper binds an action listener under that id. Listeners
 * live in the EventManager singleton, so tearDown removes those under ad-key.
 */
package com.vivo.mobilead.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.tracker.ActivityTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Another app's broadcast about an ad reaches the listeners of its key while the app is in front. The action
 * and extra names are hidden strings, so the test broadcast uses "" for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrossAppEventsJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keys of delivered events, in arrival order.
     */
    private final List<String> received = new ArrayList<>();
    private final EventListener recorder = new EventListener() {
        @Override
        public void onEvent(EventInfo info) {
            received.add(info.getKey());
        }
    };

    @Before
    public void setUp() {
        AdSdkManager.getInstance().init(app, "app-1");
    }

    @After
    public void tearDown() {
        EventManager.getInstance().removeListeners("ad-key");
    }

    /**
     * sendBroadcast only queues delivery under Robolectric; idling the main looper runs the
     * receivers, so assertions can follow at once.
     */
    private void broadcast(String key) {
        app.sendBroadcast(new Intent("").putExtra("", key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventForASubscribedKeyIsDeliveredInTheForeground() {
        EventManager.getInstance().addListener("ad-key", recorder);
        assertTrue(EventManager.getInstance().hasListener("ad-key", recorder));
        EventManager.getInstance().registerKey("ad-key");
        // other-key has no listener, so only the second broadcast may reach the recorder.
        broadcast("other-key");
        broadcast("ad-key");
        assertEquals("[ad-key]", received.toString());
        EventManager.getInstance().removeListener(recorder);
        assertFalse(EventManager.getInstance().hasListener("ad-key", recorder));
        // After removal the same key delivers nothing, and the count stays at 1.
        broadcast("ad-key");
        assertEquals(1, received.size());
    }

    @Test
    public void adViewListensUnderTheKeyItsAdWasGiven() throws Exception {
        // the ad's material is keyed by hidden strings: its page flag is given under ""
        AdItem ad = new AdItem(new JSONObject().put("", new JSONObject().put("", 5)));
        // fillMissingIds must give this ad an id in its extra, and a second call keeps that id. An
        // ad built from an empty object gets none.
        EventUtils.fillMissingIds(ad);
        assertFalse(TextUtils.isEmpty(ad.getExtra()));
        String id = ad.getExtra();
        EventUtils.fillMissingIds(ad);
        assertEquals("an id already given stays", id, ad.getExtra());
        AdItem plain = new AdItem(new JSONObject());
        EventUtils.fillMissingIds(plain);
        assertTrue(TextUtils.isEmpty(plain.getExtra()));

        final List<Integer> actions = new ArrayList<>();
        AdActionHelper.bindListener(ad, new AdActionListener() {
            @Override
            public void onAction(EventInfo info) {
                actions.add(info.getType());
            }
        });
        // The bound listener must see exactly one action for a broadcast under the ad's id. Those
        // listeners are removed here because tearDown clears only ad-key.
        EventManager.getInstance().registerKey(ad.getExtra());
        broadcast(ad.getExtra());
        assertEquals(1, actions.size());
        EventManager.getInstance().removeListeners(ad.getExtra());
    }

    @Test
    public void eventIsHeldWhileTheAppIsInTheBackground() {
        // setup() drives the activity to resumed, and pause() below is expected to make
        // ActivityTracker report the app in the background.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        EventManager.getInstance().addListener("ad-key", recorder);
        EventManager.getInstance().registerKey("ad-key");
        controller.pause();
        assertTrue(ActivityTracker.getInstance().isBackground());
        broadcast("ad-key");
        assertTrue(received.isEmpty());
        // Resumed again so the activity is left in the foreground.
        controller.resume();
    }
}
