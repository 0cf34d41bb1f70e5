/*
 * The tests register a Callback2 stub on Robolectric's shadow application as the service that
 * binding returns, then walk OuidLookup through the order it requires. A call before init throws,
 * init comes next, and the id is fetched on a worker thread while the main looper is drained. The
 * stub records the package and type it is asked for, so the test can check the query's arguments
 * as well as its answer.
 */
package ouid.sdk.api.device.id.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ouid.sdk.core.device.id.Callback2;
import ouid.sdk.core.device.id.InitState;

/**
 * The open id is asked of the device's id service, bound off the main thread; the service's
 * package, class and action are hidden strings (""), the id type is "OUID".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OuidLookupJobTest {

    @Test
    public void openIdComesFromTheBoundIdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> asked = new ArrayList<>();
        Callback2.Stub service = new Callback2.Stub() {
            @Override
            public String query(String pkg, String sign, String type) {
                asked.add(pkg + "|" + type);
                return "ouid-123";
            }
        };
        // Binding to this component name returns the stub binder above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);

        // The flag is static and outlives each test, so it is reset here so that isSupported sees
        // an uninitialized lookup.
        InitState.initialized = false;
        try {
            OuidLookup.isSupported();
            fail("asking before init must fail");
        } catch (RuntimeException expected) {
            assertEquals("SDK Need Init First!", expected.getMessage());
        }
        OuidLookup.init(app);
        assertFalse(OuidLookup.isSupported());

        final AtomicReference<String> id = new AtomicReference<>();
        Thread worker = new Thread(() -> id.set(OuidLookup.getOuid(app)));
        worker.start();
        // Robolectric delivers service connections on the main looper. The loop keeps idling it
        // between 20 ms waits until the worker finishes, so a worker waiting on the connection can
        // go on.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }
        assertEquals("ouid-123", id.get());
        assertEquals(app.getPackageName() + "|OUID", asked.get(0));
    }

    @Test
    public void askingOnTheMainThreadIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Init comes first, so the refusal below comes from the thread check, not from the init
        // check.
        OuidLookup.init(app);
        try {
            OuidLookup.getOuid(app);
            fail("main thread must be refused");
        } catch (IllegalStateException expected) {
            assertTrue(true);
        }
    }
}
