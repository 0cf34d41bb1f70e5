package core.game.platform.platform.util;

import com.ex.xqtxj.vivo.GameActivity;

/** Passes the app's state and messages on to the running game. */
public final class GameEvents {
    private GameEvents() {
    }

    public static void updateState(int state) {
        GameActivity.onGameState(state);
    }

    public static void sendMessage(String message) {
        GameActivity.onGameMessage(message);
    }
}
