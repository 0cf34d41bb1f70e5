/*
 * Robolectric tests for the plugin registry, the PluginInfo record and StringMasker. The first
 * test registers two records and checks that only the one under the app's own package name stays
 * reachable by key, while the other is still linked to it as a sub-account and borrows its logo.
 * The second test turns a record into a map and back. The third pins the masked output for ids of
 * several lengths and for null.
 */
package com.vivo.sdkplugin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The account registry, the account record and the masked user id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountRegistryJobTest {

    @Test
    public void onlyTheAppsOwnAccountIsRegistered() {
        Context app = RuntimeEnvironment.getApplication();
        PluginRegistry registry = PluginRegistry.getInstance();
        // The registry is a singleton, so it is initialised with the application context before
        // any registerItem call.
        registry.init(app);
        PluginInfo parent = new PluginInfo();
        parent.setUid("main-user");
        parent.setLogoUrl("https://logo/main.png");
        PluginInfo child = new PluginInfo();
        child.setUid("sub-user");
        // The child's custom name equals the parent's uid. The assertions below show that this is
        // what links it: hasParent becomes true, and getParentKey resolves through getItemByName
        // to the parent.
        child.setCustomName("main-user");
        child.setDownloadUrl("2030-01-01");
        registry.registerItem(app.getPackageName(), parent, null);
        registry.registerItem("other.game", child, null);

        assertSame(parent, registry.getItemByKey(app.getPackageName()));
        // The record registered under another package is not kept by key, yet it is still linked
        // to the parent, as the hasParent check shows.
        assertNull(registry.getItemByKey("other.game"));
        assertNull(registry.getItemByName("sub-user"));
        assertTrue(child.hasParent());
        assertSame(parent, registry.getItemByName(child.getParentKey()));
        // a sub-account shows its parent's logo; an account shows its own logo
        assertEquals("https://logo/main.png", child.getLogoUrl());
        assertEquals("https://logo/main.png", parent.getLogoUrl());

        // After removeKey, looking up the app's package key yields null again.
        registry.removeKey(app.getPackageName(), 0);
        assertNull(registry.getItemByKey(app.getPackageName()));
    }

    @Test
    public void recordSurvivesAMapRoundTrip() {
        Map<String, String> map = new HashMap<>();
        map.put("", "v1"); // every field's key is hidden
        PluginInfo info = PluginInfo.fromMap(map);
        // Both getters read the same key, so one value fills the display name and the token, and
        // toMap writes it back under that key.
        assertEquals("v1", info.getDisplayName());
        assertEquals("v1", info.getToken());
        Map back = info.toMap();
        assertEquals("v1", back.get(""));
        // An empty map gives null, not a record with empty fields.
        assertNull(PluginInfo.fromMap(new HashMap()));
    }

    @Test
    public void maskKeepsTheEndsOfAnId() {
        // The expected results are: "abcdefgh" (8 characters) becomes "abcdh", "abc" becomes "ac",
        // "ab" becomes "a", and null becomes an empty string rather than an exception.
        assertEquals("abcdh", StringMasker.mask("abcdefgh"));
        assertEquals("ac", StringMasker.mask("abc"));
        assertEquals("a", StringMasker.mask("ab"));
        assertEquals("", StringMasker.mask(null));
        assertFalse("abcdefgh".equals(StringMasker.mask("abcdefgh")));
    }
}
