package core.game.platform.platform.platform;

import android.content.Context;

import com.zalmedor.GameApplication;

/** Holds the application's context for the game bridge; the launcher sets it first thing. */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static synchronized void init() {
        if (context == null) {
            context = GameApplication.getInstance();
        }
    }

    public static synchronized Context getContext() {
        return context;
    }
}
