/*
 * Supplies a fixed table that maps AppLifecycleService to a single AppLifecycleImpl at index 0.
 * The static initializer fills it once, when the class loads.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.services.api.registry.spi.ProviderSource;
import sdk.services.api.registry.spi.types.AppLifecycleService;
import app.core.AppLifecycleImpl;

public final class ProviderRegistry implements ProviderSource {
    // Maps each service type to its implementations, keyed by index.
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();
    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new AppLifecycleImpl());
        providers.put(AppLifecycleService.class, array);


    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the static map itself rather than a copy, so every caller sees the same entries.
        return providers;
    }
}
