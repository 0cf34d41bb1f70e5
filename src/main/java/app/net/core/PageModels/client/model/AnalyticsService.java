package app.net.core.PageModels.client.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The analytics service contract: the app's start hands its lifecycle and events to it. */
public interface AnalyticsService {
    void init(Context context);

    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void initInstance();

    void event(Context context, String evt, HashMap<String, String> params);
}
