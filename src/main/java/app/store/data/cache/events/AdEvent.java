package app.store.data.cache.events;

/**
 * Callback for a close event.
 *
 * @see AdViewListener
 */
public interface AdEvent {
    void onClose();
}
