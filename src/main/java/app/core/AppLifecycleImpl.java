package app.core;

import sdk.services.api.registry.spi.types.AdEvent;

/** The default implementation registered for {@link AdEvent}; nothing calls a member of it. */
public class AppLifecycleImpl implements AdEvent {
}
