package sdk.services.api.registry.spi.types;

/** A service type of the module registries; its implementation is looked up by this type. */
public interface ActivityFollower {
}
