package com.talmetec.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.an.analytics.AnalyticsManager;
import com.device.info.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeJobTest {
    @Test
    public void eventGoesToUmengWithNumbersAsNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsBridge bridge = new AnalyticsBridge();
        bridge.initialize(context);
        UMConfigure.calls().clear();

        HashMap<String, String> params = new HashMap<>();
        params.put("gold", "12");
        params.put("name", "bob");
        bridge.onEvent(context, "level_up", params);

        List<Object> call = UMConfigure.calls().get(0);
        assertEquals("onEventObject", call.get(0));
        assertEquals("level_up", call.get(1));
        HashMap<?, ?> sent = (HashMap<?, ?>) call.get(2);
        assertEquals(12, sent.get("gold"));
        assertEquals("bob", sent.get("name"));

        bridge.onPay(6.0, 60.0, 21);
        assertTrue(UMConfigure.calls().contains(Arrays.asList("pay", 6.0, 60.0, 21)));
    }

    @Test
    public void listedInTheAssetsItGetsTheHubsEvents() {
        // the Application's start has the hub load the plug-ins that the assets list
        UMConfigure.calls().clear();
        AnalyticsManager.getInstance().event(RuntimeEnvironment.getApplication(), "level_up", new HashMap<>());
        boolean bridged = false;
        for (List<Object> call : UMConfigure.calls()) {
            bridged |= "level_up".equals(call.get(1)) && call.get(2) instanceof Map
                    && ((Map<?, ?>) call.get(2)).containsValue(DeviceInfo.getOrFetchDeviceId());
        }
        assertTrue(bridged);
    }
}
