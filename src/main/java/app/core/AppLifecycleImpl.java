package app.core;

import sdk.services.api.registry.spi.types.AppLifecycleService;

/** The default implementation registered for {@link AppLifecycleService}; nothing calls a member of it. */
public class AppLifecycleImpl implements AppLifecycleService {
}
