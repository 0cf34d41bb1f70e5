package app.platform.core.service.registry.api;

/** A service type of the module registries; its implementation is looked up by this type. */
public interface PlatformService {
}
