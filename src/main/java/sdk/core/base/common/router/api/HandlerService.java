package sdk.core.base.common.router.api;

/** A service type of the module registries; its implementation is looked up by this type. */
public interface HandlerService {
}
