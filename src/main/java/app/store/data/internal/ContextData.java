package app.store.data.internal;

import java.util.HashMap;

/** The data an ad view hands to its load listener. */
public class ContextData {
    public final HashMap<String, String> values = new HashMap<>();
}
