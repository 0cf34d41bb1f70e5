/*
 * Bridges the AnalyticsService interface to the AnalyticsManager singleton by forwarding each
 * lifecycle and event call unchanged, with the same arguments. The class keeps no state of its
 * own, so every call depends only on what the singleton holds.
 */
package app.net.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.an.analytics.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.net.core.PageModels.client.model.AnalyticsService;

/**
 * Every method looks up AnalyticsManager.getInstance() at call time rather than caching it, so the
 * class carries no fields.
 */
@ServiceImpl
public class StringDecoder implements AnalyticsService {
    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        // Both the Application and its base Context are passed through, in the same order the
        // interface receives them.
        AnalyticsManager.getInstance().applicationAttachBaseContext(application,base);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void initInstance() {
        // 仅触发单例的创建
        AnalyticsManager.getInstance();
    }

    @Override
    public void event(Context context, String evt, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(context,evt,params);
    }


    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }
}
