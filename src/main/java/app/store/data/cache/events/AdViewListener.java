/*
 * Callbacks an ad view reports to: a click, a dismissal, a generic AdEvent, and load completion
 * with the ContextData it carries.
 */
package app.store.data.cache.events;

import app.store.data.internal.ContextData;

/**
 * @see AdEvent
 */
public interface AdViewListener {
    void onClick();

    void onDismiss();
    void onEvent(AdEvent event);

    void onLoad(ContextData contextData);
}
