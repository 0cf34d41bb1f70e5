package sdk.core.base.base.util;

import android.content.Context;

import com.zalmedor.GameApplication;

/** Holds the application context for the SDK glue; falls back to the running Application. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : GameApplication.getInstance();
    }
}
