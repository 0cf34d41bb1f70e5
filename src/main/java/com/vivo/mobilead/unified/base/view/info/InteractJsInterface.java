package com.vivo.mobilead.unified.base.view.info;

/**
 * The JavaScript bridge of an interactive ad page.
 */
public interface InteractJsInterface {
    void reportAdEvent(String eventId, String eventData);

    void downloadApp();

    Boolean isViewable();
}
