package com.vivo.mobilead.util.event;

/** An ad view's reaction to a cross-app event about its ad. */
public interface AdActionListener {
    void onAction(EventInfo info);
}
