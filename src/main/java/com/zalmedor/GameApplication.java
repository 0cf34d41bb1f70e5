package com.zalmedor;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.bellafen.twd.ServiceLoader;
import com.bellafen.twd.cerp;

import AdTypes.Sdk.core.registry.api.services.ContextService;
import ad.stats.sdk.common.utils.Prefs;
import app.net.core.PageModels.client.model.AnalyticsService;
import core.game.bridge.AdSdkInitializer;

/**
 * The app's Application: loads the module registries, starts what they register, and calls the
 * analytics and ad plug-ins' application hooks.
 */
public class GameApplication extends Application {
    static final Class[] REGISTRIES = {
            com.bradevio.DispatchRegistry.class,
            com.briderix.ServiceRegistry.class,
            com.valnelix.ProviderRegistry.class,
            com.welnofen.ServiceRegistry.class,
            com.example.config.ConfigRegistry.class,
            AppServiceRegistry.class,
    };
    private static GameApplication instance;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        cerp registries = new cerp();
        registries.clzz = REGISTRIES;
        ServiceLoader.load(registries);
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        if (analytics != null) {
            analytics.applicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
        for (SparseArray<Object> impls : ServiceLoader.all().values()) {
            for (int i = 0; i < impls.size(); i++) {
                Object service = impls.valueAt(i);
                if (service instanceof ContextService) {
                    ((ContextService) service).attach(this);
                }
                if (service instanceof ActivityLifecycleCallbacks) {
                    registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) service);
                }
            }
        }
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        if (analytics != null) {
            analytics.applicationOnCreate(this);
        }
        AdSdkInitializer.getInstance().applicationOnCreate(this);
    }
}
