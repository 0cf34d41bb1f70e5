package core.game.bridge;

import java.util.HashMap;

/** Keeps the parameters that the launch intent carried (extras and deep-link query), for the game. */
public final class DeeplinkParams {
    private static final DeeplinkParams INSTANCE = new DeeplinkParams();
    private final HashMap<String, String> deeplinkParams = new HashMap<>();

    private DeeplinkParams() {
    }

    public static DeeplinkParams getInstance() {
        return INSTANCE;
    }

    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }

    public synchronized HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }
}
