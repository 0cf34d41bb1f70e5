/*
 * Supplies a fixed map from three service interfaces to one implementation each, stored at index 0
 * of a SparseArray. The map is filled once when the class loads and returned by getProviders.
 */
package com.zalmedor;

import android.util.SparseArray;

import java.util.HashMap;

import app.hook.proxy.base.service.channel.ServiceCaller;
import app.net.core.PageModels.client.model.AnalyticsService;
import app.ui.sdk.ads.api.init.AdSdkInitializer;
import app.ui.dialog.ToastServiceImpl;
import sdk.services.api.registry.spi.ProviderSource;

/** The module index of the app's own @ServiceImpl classes, read like the generated registries. */
public final class AppServiceRegistry implements ProviderSource {
    /**
     * The map is static and returned as is, so an edit by any caller is seen through every
     * instance.
     */
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        put(AnalyticsService.class, new app.net.client.StringDecoder());
        put(AdSdkInitializer.class, new ToastServiceImpl());
        put(ServiceCaller.class, new app.hook.channel.vivo.login.StringDecoder2());
    }

    private static void put(Class type, Object impl) {
        SparseArray<Object> array = new SparseArray<>();
        // Index 0 is the only slot used, and a second put for the same type replaces the earlier
        // array.
        array.put(0, impl);
        providers.put(type, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
