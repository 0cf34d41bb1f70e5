/*
 * Builds a fixed registry once in a static block. It maps PlatformService to a single
 * DefaultService stored at index 0.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.platform.core.service.registry.ServiceProvider;
import app.platform.core.service.registry.api.PlatformService;
import app.platform.impl.service.DefaultService;

public final class ServiceRegistry implements ServiceProvider {

    // Service type -> implementations keyed by index.
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> level0 = new SparseArray<>();
        level0.put(0, new DefaultService());
        services.put(PlatformService.class, level0);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared static map itself, so a caller's changes are seen by every later
        // caller.
        return services;
    }
}
