package com.vivo.mobilead.util.event;

/** Receives the cross-app events (EventInfo) subscribed under a key with EventManager. */
public interface EventListener {
    void onEvent(EventInfo info);
}
