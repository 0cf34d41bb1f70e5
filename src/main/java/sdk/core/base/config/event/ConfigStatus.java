package sdk.core.base.config.event;

/** How a config load or update ended. */
public enum ConfigStatus {
    SUCCESS
}
