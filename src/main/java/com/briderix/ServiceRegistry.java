/*
 * Exposes a static service-provider table through ModuleIndex; the static initializer fills it
 * once at class load, before getProviders can return it.
 */
package com.briderix;

import android.util.SparseArray;

import java.util.HashMap;

import AdTypes.Sdk.context.AppContextHolder;
import AdTypes.Sdk.core.registry.api.services.ContextService;
import AdTypes.Sdk.core.registry.api.ModuleIndex;

public final class ServiceRegistry implements ModuleIndex {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // Maps each service type to its implementations, keyed by index.
    static {
        SparseArray<Object> array = new SparseArray<>();
        // Index 0 is the only ContextService entry registered.
        array.put(0, new AppContextHolder());
        providers.put(ContextService.class,
                array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared map itself, not a copy.
        return providers;
    }
}
