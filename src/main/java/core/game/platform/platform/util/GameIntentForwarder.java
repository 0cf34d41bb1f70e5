package core.game.platform.platform.util;

import android.app.Activity;
import android.content.Intent;

import com.bellafen.twd.ServiceLoader;
import com.ex.xqtxj.vivo.GameActivity;

import sdk.services.api.registry.spi.types.ActivityFollower;

/** Hands an intent that reached the launcher on to the running game. */
public final class GameIntentForwarder {
    private GameIntentForwarder() {
    }

    /**
     * @param activity the game's Activity, or null for the one in front
     * @return whether a running game took the intent
     */
    public static boolean handleIntent(Activity activity, Intent intent) {
        if (activity == null) {
            Object tracker = ServiceLoader.get(ActivityFollower.class);
            if (tracker instanceof sdk.services.lifecycle.GameLifecycle) {
                activity = ((sdk.services.lifecycle.GameLifecycle) tracker).getCurrentActivity();
            }
        }
        if (!(activity instanceof GameActivity) || intent == null) {
            return false;
        }
        Intent forward = new Intent(intent);
        forward.setClass(activity, GameActivity.class);
        forward.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(forward);
        return true;
    }
}
