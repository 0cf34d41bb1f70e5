/*
 * Starts the anti-fraud SDK through VivoAntiFraud.create with an option object, then checks the
 * device id it hands out. The id must be non-empty, stable across reads, equal to both ids
 * DeviceIdStore holds, and copied by fillInfo into a DeviceIdentity. A second test only checks
 * that the error report is valid JSON. create runs before any getDeviceId call.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdentity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The anti-fraud SDK's start (as util's AntiFraudManager does it), its persistent device id and its error report. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdJobTest {

    @Test
    public void deviceIdIsKeptAcrossReadsAndFilledIntoTheFingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization("org");
        option.setAppId("app-7");
        // The key excluded here is checked at the end to appear in the option's disabled keys.
        option.setNotCollect(Collections.singleton("sdcard"));
        assertTrue(VivoAntiFraud.create(app, option));

        String id = VivoAntiFraud.getDeviceId();
        assertFalse(id.isEmpty());
        // A second read yields the same id, so the id is kept rather than made anew on each call.
        assertEquals(id, VivoAntiFraud.getDeviceId());
        assertEquals(id, DeviceIdStore.getInstance().getKeyedId());
        assertEquals(id, DeviceIdStore.getInstance().getAnyId());

        DeviceIdentity info = new DeviceIdentity();
        DeviceIdStore.getInstance().fillInfo(info);
        assertEquals(id, info.getKeyedId());
        assertEquals(id, info.getAnyId());
        assertTrue(VivoAntiFraud.option.getDisabledKeys().contains("sdcard"));
    }

    @Test
    public void errorReportIsJson() throws Exception {
        String json = com.vivo.mobilead.antifraud.report.AntiFraudReporter.getInstance()
                .buildErrorJson(new IllegalStateException("boom"));
        // The JSONObject constructor throws JSONException on text that is not a JSON object, so
        // this parse is itself the assertion.
        new JSONObject(json);
    }
}
