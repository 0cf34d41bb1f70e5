package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.SharedPreferences;

/** App types the client told us for other packages (games logged in through this one). */
public final class CommandServer {

    private static CommandServer instance;
    private final SharedPreferences prefs;

    private CommandServer(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_app_types", Context.MODE_PRIVATE);
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void setAppType(String packageName, int appType) {
        prefs.edit().putInt(packageName, appType).apply();
    }

    /** The type recorded for a package, -1 when none was. */
    public int getAppType(String packageName) {
        return prefs.getInt(String.valueOf(packageName), -1);
    }
}
