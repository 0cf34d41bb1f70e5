/*
 * Builds, once at class load, a static map from a service type to handler instances keyed by
 * integer, holding one DefaultHandler under key 0 for HandlerService, and returns that same map
 * from getHandlers.
 */
package com.example.config;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.base.common.router.api.HandlerService;
import sdk.core.base.common.router.HandlerProvider;

public final class ConfigRegistry implements HandlerProvider {
	/**
	 * Each SparseArray maps an integer key to a handler object for the service type it is stored
	 * under.
	 */
	private static final HashMap<Class, SparseArray<Object>> handlersByType = new HashMap<>();
	static {
		SparseArray map;
		map = new SparseArray<Object>();
		map.put(0, new util.common.common.sdk.DefaultHandler());
		handlersByType.put(HandlerService.class, map);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getHandlers() {
		return handlersByType;
	}
}
