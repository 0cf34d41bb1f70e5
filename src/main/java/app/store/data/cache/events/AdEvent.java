package app.store.data.cache.events;

/**
 * Callback for a close event.
 *
 * @see AppContextHolder
 */
public interface AdEvent {
    void onClose();
}
