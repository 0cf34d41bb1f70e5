/*
 * Builds one static registry of service implementations by instantiating each registry class
 * listed in a cerp, taking its type-to-implementations map and merging those maps. Each service
 * type maps to a SparseArray of implementations keyed by int. load must run before get, which
 * answers the entry at key 0 of that array, or null. All three methods lock on the class, so
 * loading and lookups never interleave.
 */
package com.bellafen.twd;

import android.util.SparseArray;

import java.util.HashMap;

import AdTypes.Sdk.core.registry.api.ModuleIndex;
import app.platform.core.service.registry.ServiceProvider;
import sdk.core.base.common.router.HandlerProvider;
import sdk.services.api.registry.spi.ProviderSource;

/**
 * Reads the module registries that {@link cerp#clzz} lists, merges their maps, and answers a
 * service type with its implementation at index 0.
 */
public final class ServiceLoader {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    private ServiceLoader() {
    }

    public static synchronized void load(cerp registries) {
        for (Class registry : registries.clzz) {
            HashMap<Class, SparseArray<Object>> map;
            try {
                // Each registry class needs an accessible no-arg constructor; a class that can't
                // be instantiated reflectively is skipped instead of failing the whole load.
                Object index = registry.getDeclaredConstructor().newInstance();
                if (index instanceof ProviderSource) {
                    map = ((ProviderSource) index).getProviders();
                } else if (index instanceof ModuleIndex) {
                    map = ((ModuleIndex) index).getProviders();
                } else if (index instanceof ServiceProvider) {
                    map = ((ServiceProvider) index).getServices();
                } else if (index instanceof HandlerProvider) {
                    map = ((HandlerProvider) index).getHandlers();
                } else {
                    continue;
                }
            } catch (ReflectiveOperationException e) {
                continue;
            }
            for (Class type : map.keySet()) {
                SparseArray<Object> impls = services.get(type);
                if (impls == null) {
                    services.put(type, impls = new SparseArray<>());
                }
                SparseArray<Object> found = map.get(type);
                for (int i = 0; i < found.size(); i++) {
                    // Keys already present are kept, so for the same type and key the registry
                    // listed first wins; e.g. if two registries both give key 0 for a type, get
                    // returns the first one's object.
                    if (impls.indexOfKey(found.keyAt(i)) < 0) {
                        impls.put(found.keyAt(i), found.valueAt(i));
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        SparseArray<Object> impls = services.get(type);
        return impls == null ? null : (T) impls.get(0);
    }

    public static synchronized HashMap<Class, SparseArray<Object>> all() {
        // Copies only the outer map; the SparseArrays inside are the same live objects the
        // registry uses.
        return new HashMap<>(services);
    }
}
