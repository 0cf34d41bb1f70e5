package app.platform.impl.service;

import app.platform.core.service.registry.api.PlatformService;

/** The default implementation registered for {@link PlatformService}; nothing calls a member of it. */
public class DefaultService implements PlatformService {
}
