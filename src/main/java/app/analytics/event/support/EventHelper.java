package app.analytics.event.support;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import app.analytics.core.core.common.ContextProvider;

/** Starts the game analytics and shapes event parameters for it. */
public class EventHelper {
    public static void init(Context context) {
        ContextProvider.getInstance().setContext(context);
        UMGameAgent.init(context);
    }

    /** Copies the parameters, leaving out null keys and values that the SDK cannot take. */
    public static HashMap<String, Object> encodeMap(HashMap<?, ?> map) {
        HashMap<String, Object> result = new HashMap<>();
        if (map == null) return result;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return result;
    }
}
