/*
 * Checks the request-side device data helpers with the SDK started per test: connectivity and
 * installed-package answers, the timed read of a system value, and anti-fraud start-up.
 * Robolectric's shadow connectivity manager and package manager let the test switch the active
 * network off and install a package, and then compare the helpers' answers.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Device and environment data for requests, the system value read, anti-fraud start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceDataJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts the SDK singleton with the application first.
        AdSdkManager.getInstance().init(app, "app-1");
    }

    @Test
    public void networkStateAndInstalledPackagesAreRead() {
        // Robolectric starts with an active network, so connected must hold before it is cleared
        // to null below.
        assertTrue(NetworkUtil.isConnected(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(NetworkUtil.isNotConnected(app));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The check answers with ints: 1 for an installed package, 0 for an absent one.
        assertEquals(1, AppPackageUtils.checkPackageInstalled(app, "com.example.installed"));
        // each package gets its own answer
        assertEquals(0, AppPackageUtils.checkPackageInstalled(app, "com.example.absent"));
        // The installed package is asked again after the absent one and must still give 1.
        assertEquals(1, AppPackageUtils.checkPackageInstalled(app, "com.example.installed"));
    }

    @Test
    public void systemValueIsEmptyWhenTheProviderCannotBeReached() {
        // the provider's address is a hidden string: the read ends at once with an empty value
        long start = System.currentTimeMillis();
        // The empty value has to come back well within 3000 ms of the start time measured just
        // above.
        assertEquals("", TimedProviderFetcher.getInstance().getValueWithTimeout(3));
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    @Test
    public void antiFraudStartsWithTheCollectionExclusions() {
        // Masks are set before initialize; once it has run, the option's disabled keys must not be
        // empty.
        AntiFraudManager.getInstance().setMasks(0, 0xffff);
        AntiFraudManager.getInstance().initialize(app);
        assertFalse(VivoAntiFraud.option.getDisabledKeys().isEmpty());
        // The device id must be non-empty and the same on a second call.
        String id = VivoAntiFraud.getDeviceId();
        assertFalse(id.isEmpty());
        assertEquals(id, VivoAntiFraud.getDeviceId());
    }
}
