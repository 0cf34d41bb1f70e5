/*
 * Covers three parts: XmlPageLoader reading an XML file from the app's files directory into a
 * tag-to-text map, AdResult keeping keys it does not know as extras and writing them back through
 * toMap, and RewardDialog leaving its field null when its layout is missing.
 */
package app.cache.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.cache.pages.app.AdResult;
import app.cache.pages.app.XmlPageLoader;
import app.cache.pages.dialog.RewardDialog;

/** XML page loading (job 10), the ad result record (job 11) and the two-button dialog's layout guard (job 12). */
@RunWith(RobolectricTestRunner.class)
public class CachePagesJobTest {

    @Test
    public void xmlPageFromFilesDirGivesTagValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String xml = "<root><a>1</a><b>two</b></root>";
        // openFileOutput writes into the context's files directory, which is where load finds the
        // file by name.
        try (FileOutputStream out = context.openFileOutput("page.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        XmlPageLoader page = new XmlPageLoader();
        page.load(context, "page.xml");
        // leftListener maps each child tag to its text, so a gives "1" and b gives "two".
        assertEquals("1", page.leftListener.get("a"));
        assertEquals("two", page.leftListener.get("b"));
        // getSource returns the file's full text unchanged.
        assertEquals(xml, page.getSource());
        assertEquals(0, page.parseInt());

        XmlPageLoader missing = new XmlPageLoader();
        // A file that does not exist leaves the source null instead of throwing.
        missing.load(context, "none.xml");
        assertNull(missing.getSource());
    }

    @Test
    public void unknownKeysAreKeptAsExtrasAndWrittenBack() {
        HashMap<String, String> in = new HashMap<>();
        in.put("x", "1");
        // "x" is not a known field, so it is kept as an extra, returned by bindData and copied
        // back into the map by toMap.
        AdResult record = new AdResult(in);
        assertEquals("1", record.bindData().get("x"));
        assertEquals("1", AdResult.toMap(record).get("x"));
    }

    @Test
    public void twoButtonDialogWithoutItsLayoutDoesNotInflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardDialog dialog = new RewardDialog(activity);
        // In a plain test Activity the dialog's layout cannot be inflated, so construction leaves
        // parseInt null instead of failing.
        assertNull(dialog.parseInt);
    }
}
