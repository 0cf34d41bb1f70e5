/*
 * Covers several stats helpers in turn, each run against the Robolectric application. Prefs must
 * be initialised before use, and its init also starts SessionStats. Logger splits long messages
 * into several debug lines. KeyProvider falls back to the names asked for when no key file is
 * present, and PermissionUtils checks, requests and looks up manifest permissions. BitmapLoadTask
 * decodes a file already recorded in PictureCache and reports the outcome on a callback.
 */
package ad.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ad.stats.AdTypes.BitmapLoadTask;
import ad.stats.AdTypes.PictureCache;
import ad.stats.core.common.util.Logger;
import ad.stats.core.common.util.PermissionUtils;
import ad.stats.core.session.util.SessionStats;
import ad.stats.sdk.common.utils.Prefs;
import ad.stats.sdk.internal.config.KeyProvider;
import ad.stats.sdk.internal.config.KeyFileName;

/** The stats utilities: the store, the session, the log, the key file and the bitmap load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsUtilitiesJobTest {

    @Test
    public void prefsKeepValuesAcrossTheStoreAndStartTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.init(app);
        // Each type is written and then read back with its own getter; the defaults passed to the
        // getters must not be what comes back.
        Prefs.putInt("level", 7);
        Prefs.putString("name", "x");
        Prefs.putLong("t", 5L);
        assertEquals(7, Prefs.getInt("level", 0));
        assertEquals("x", Prefs.getString("name", ""));
        assertEquals(5L, Prefs.getLong("t", 0L));
        assertTrue(Prefs.contains("name"));
        // After removal, contains reports false for the key that was present before.
        Prefs.remove("name");
        assertFalse(Prefs.contains("name"));
        // Prefs.init starts the session: the first run time is kept
        assertTrue(SessionStats.getInstance().firstRun > 0);
        // The session length is counted from the start and so is zero or more.
        assertTrue(SessionStats.getInstance().getSessionSeconds() >= 0);
    }

    @Test
    public void longLogMessagesArePrintedInChunks() {
        ShadowLog.clear();
        StringBuilder msg = new StringBuilder();
        // The test only requires two debug lines whose lengths add up to 7000, so no character may
        // be lost or repeated at the split.
        for (int i = 0; i < 7000; i++) {
            msg.append('a');
        }
        Logger.log("T", msg.toString());
        int lines = 0;
        int chars = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only debug lines made of the message's characters are counted, so other log output
            // does not affect the totals.
            if (item.type == Log.DEBUG && item.msg.startsWith("a")) {
                lines++;
                chars += item.msg.length();
            }
        }
        assertEquals(2, lines);
        assertEquals(7000, chars);
    }

    @Test
    public void withoutItsKeyFileKeyLookupsGiveBackWhatWasAsked() {
        Application app = RuntimeEnvironment.getApplication();
        // the key file's name is the hash of the app's id: a/b/rest of the 32 hex characters
        assertEquals(32, KeyFileName.hash(ad.stats.sdk.internal.config.KeyFileId.getId(app)).length());
        // The static instance is cleared so the provider is built inside this test, where no key
        // file exists.
        KeyProvider.instance = null;
        KeyProvider provider = KeyProvider.getInstance(app);
        assertEquals(0, provider.keyValues.size());
        // With no key values loaded, getKey and getConfigValue return the name asked for, while
        // getProperty returns the empty string.
        assertEquals("com.x.y", provider.getKey("com.x.y", true));
        assertEquals("k", provider.getConfigValue("k"));
        assertEquals("", provider.getProperty("k", "p"));
    }

    @Test
    public void permissionsAreCheckedAskedForAndLookedUpInTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants nothing by default, so the check fails until the shadow grants the
        // permission.
        assertFalse(PermissionUtils.hasPermissions(app, Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtils.hasPermissions(app, Manifest.permission.READ_PHONE_STATE));
        // Declared means listed in the manifest: INTERNET is, CAMERA is not.
        assertTrue(PermissionUtils.isPermissionDeclared(app, Manifest.permission.INTERNET));
        assertFalse(PermissionUtils.isPermissionDeclared(app, Manifest.permission.CAMERA));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA);
        // The request must go out with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void bitmapLoadTaskDecodesTheCachedFileOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "img.png");
        // A 4 by 4 bitmap written as PNG gives a real file to decode; its width 4 is what the
        // success line reports.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureCache cache = new PictureCache();
        // cachedFiles exposes the URL-to-path map, so the task finds the file without downloading
        // anything.
        PictureCache.cachedFiles(cache).put("http://127.0.0.1/img.png", file.getAbsolutePath());
        final List<String> results = new ArrayList<>();
        PictureCache.LoadCallback callback = new PictureCache.LoadCallback() {
            @Override
            public void onSuccess(String path, Bitmap b) {
                results.add("ok " + path + " " + b.getWidth());
            }

            @Override
            public void onFailure(String path, String error) {
                results.add("failed " + path);
            }
        };
        // run is called directly on the test thread; idling the main looper lets the success
        // callback run before the next case.
        new BitmapLoadTask(cache, "http://127.0.0.1/img.png", callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The path points at a file that does not exist, so the decode fails; the failure is
        // already in the list without another idle.
        PictureCache.cachedFiles(cache).put("http://127.0.0.1/none.png", new File(app.getCacheDir(), "none").getPath());
        new BitmapLoadTask(cache, "http://127.0.0.1/none.png", callback).run();
        assertEquals("[ok http://127.0.0.1/img.png 4, failed http://127.0.0.1/none.png]", results.toString());
    }
}
