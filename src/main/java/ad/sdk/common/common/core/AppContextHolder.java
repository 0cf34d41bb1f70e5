package ad.sdk.common.common.core;

import android.app.Activity;
import android.app.Application;

/**
 * Holds the Application and the game's current Activity for the ad code; the ad adapter fills it
 * (applicationOnCreate, init).
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Application application;
    private Activity activity;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
