/*
 * Checks that ReportHelper initialises UMConfigure once the application context is in
 * ContextProvider, and that one report adds exactly one onEventObject entry holding the event name
 * and a HashMap of parameters.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import app.analytics.core.core.common.ContextProvider;
import app.analytics.report.tracking.ReportHelper;

/** Umeng init and event reports (job 6). Hidden keys are "". */
@RunWith(RobolectricTestRunner.class)
public class ReportHelperJobTest {

    @Test
    public void umengInitOnceThenEventsCarryTheParams() {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().setContext(app);
        ReportHelper.initSdk(app);
        assertTrue(UMConfigure.isInit());
        // The size is taken first because earlier tests in the same process may already have
        // recorded calls; the last entry is then this report's.
        int before = UMConfigure.calls().size();
        ReportHelper.onImageLoaded("level_up", 50);
        List<Object> last = UMConfigure.calls().get(UMConfigure.calls().size() - 1);
        assertEquals(before + 1, UMConfigure.calls().size());
        assertEquals("onEventObject", last.get(0));
        assertEquals("level_up", last.get(1));
        // The parameters travel at index 2, after the method name and the event id.
        assertTrue(last.get(2) instanceof HashMap);
    }
}
