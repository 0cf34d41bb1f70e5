/*
 * Supplies a fixed table that maps ActivityFollower to a single GameLifecycle instance at index 0.
 * The table is built once, when the class loads, and handed out through getProviders.
 */
package com.bradevio;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.services.api.registry.spi.ProviderSource;
import sdk.services.api.registry.spi.types.ActivityFollower;
import sdk.services.lifecycle.GameLifecycle;

public final class DispatchRegistry implements ProviderSource {
    // Maps each service type to its implementations, keyed by index.
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();
    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new GameLifecycle());
        providers.put(ActivityFollower.class, array);


    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the static map itself rather than a copy, so every caller shares one table.
        return providers;
    }
}
