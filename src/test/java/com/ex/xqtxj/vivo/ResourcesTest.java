/*
 * Checks under Robolectric that the test application carries the app's own package name and that
 * the app_name string resource resolves to the expected text, so R and the packaged resources line
 * up.
 */
package com.ex.xqtxj.vivo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesAreLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.ex.xqtxj.vivo", context.getPackageName());
        assertEquals("xqtxj", context.getString(R.string.app_name));
    }
}
