package com.qq.e.comm.plugin.media;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/** The video player of an ad screen, found by the screen's context (null where none plays). */
public class MediaHandler {
    private static final Map<Context, MediaHandler> handlers = new WeakHashMap<>();
    private final VisualController visualController = new VisualController();

    public static synchronized MediaHandler attach(Context context) {
        MediaHandler handler = handlers.get(context);
        if (handler == null) {
            handlers.put(context, handler = new MediaHandler());
        }
        return handler;
    }

    public static synchronized MediaHandler from(Context context) {
        return handlers.get(context);
    }

    public VisualController getVisualController() {
        return visualController;
    }
}
