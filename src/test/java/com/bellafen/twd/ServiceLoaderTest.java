/*
 * Checks ServiceLoader, which maps each service interface to a SparseArray of implementations read
 * from ProviderSource registries. The app's own registries are loaded at start, so get returns
 * their default implementations with no setup. load with a cerp instance adds later registries,
 * and all exposes the full table.
 */
package com.bellafen.twd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import AdTypes.Sdk.context.AppContextHolder;
import AdTypes.Sdk.core.registry.api.services.ContextService;
import app.net.core.PageModels.client.model.AnalyticsService;
import sdk.core.base.common.router.api.HandlerService;
import sdk.services.api.registry.spi.ProviderSource;
import sdk.services.api.registry.spi.types.ActivityFollower;

@RunWith(RobolectricTestRunner.class)
public class ServiceLoaderTest {

    /**
     * Registers the same object under indexes 0 and 1 for ActivityFollower, so the test can see
     * which index load keeps and which it adds.
     */
    public static final class Second implements ProviderSource {
        static final Object OTHER = new Object();

        @Override
        public HashMap<Class, SparseArray<Object>> getProviders() {
            SparseArray<Object> impls = new SparseArray<>();
            impls.put(0, OTHER);
            impls.put(1, OTHER);
            HashMap<Class, SparseArray<Object>> map = new HashMap<>();
            map.put(ActivityFollower.class, impls);
            return map;
        }
    }

    @Test
    public void theAppsRegistriesAreReadAtStart() {
        assertTrue(ServiceLoader.get(ActivityFollower.class) instanceof sdk.services.lifecycle.GameLifecycle);
        assertTrue(ServiceLoader.get(HandlerService.class) instanceof util.common.common.sdk.DefaultHandler);
        assertTrue(ServiceLoader.get(AnalyticsService.class) instanceof app.net.client.StringDecoder);
        ContextService context = ServiceLoader.get(ContextService.class);
        assertTrue(context instanceof AppContextHolder);
        // The context service returns the Robolectric application, so the holder has been filled
        // at start.
        assertSame(RuntimeEnvironment.getApplication(), context.getContext());
    }

    @Test
    public void aLaterRegistryAddsIndexesButKeepsTheDefault() {
        Object first = ServiceLoader.get(ActivityFollower.class);
        cerp registries = new cerp();
        // String is not a ProviderSource, so load must pass over it and still read Second.
        registries.clzz = new Class[]{String.class, Second.class};

        ServiceLoader.load(registries);

        // Index 0 keeps the first registered default and get still returns it, while index 1 from
        // Second is added to the table.
        assertSame(first, ServiceLoader.get(ActivityFollower.class));
        assertSame(Second.OTHER, ServiceLoader.all().get(ActivityFollower.class).get(1));
    }
}
