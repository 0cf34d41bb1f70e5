/*
 * Keeps the assist view's x and y in a private preferences file through a lazily created singleton
 * built on the application context, so no activity is held. getLoginParams packs the saved
 * position as JSON for the login command.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The assist view's saved position, also sent with the login so the client places it there. */
public final class AssistConfig {

    private static AssistConfig instance;
    private final SharedPreferences prefs;

    private AssistConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_assist", Context.MODE_PRIVATE);
    }

    public static synchronized AssistConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AssistConfig(context);
        }
        return instance;
    }

    public int[] getPosition() {
        // Both default to 0 before any setPosition, so a fresh install gives {"x":0,"y":0} from
        // getLoginParams.
        return new int[]{prefs.getInt("x", 0), prefs.getInt("y", 0)};
    }

    public void setPosition(int x, int y) {
        // apply writes to disk later, but reads through the same prefs object see the new values
        // at once.
        prefs.edit().putInt("x", x).putInt("y", y).apply();
    }

    public String getLoginParams() {
        int[] position = getPosition();
        JSONObject json = new JSONObject();
        try {
            json.put("x", position[0]);
            json.put("y", position[1]);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
