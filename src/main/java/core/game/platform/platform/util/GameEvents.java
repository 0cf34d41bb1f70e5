package core.game.platform.platform.util;

import com.ex.xqtxj.vivo.GameActivity;

import AdTypes.Sdk.core.core.base.LaunchFunnel;

/** Passes the app's state and messages on to the running game; a state moves the launch funnel to that stage. */
public final class GameEvents {
    private GameEvents() {
    }

    public static void updateState(int state) {
        LaunchFunnel.setStage(state);
        GameActivity.onGameState(state);
    }

    public static void sendMessage(String message) {
        GameActivity.onGameMessage(message);
    }
}
