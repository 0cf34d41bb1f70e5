package app.store.data.cache;

/** Event contracts of a native ad. */
public class AdEvents {
    /** Registered by a view on its ad data to follow the ad's events. */
    public interface Callback {
    }
}
