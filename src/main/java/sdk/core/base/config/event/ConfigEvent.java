package sdk.core.base.config.event;

/** What happened to the online config. */
public enum ConfigEvent {
    UPDATED
}
