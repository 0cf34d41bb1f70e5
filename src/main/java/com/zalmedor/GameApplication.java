package com.zalmedor;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.bellafen.twd.ServiceLoader;
import com.bellafen.twd.cerp;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.config.ConfigLoader;
import com.qq.e.comm.plugin.stat.StatManager;
import com.vivo.mobilead.model.RequestUrls;

import AdTypes.Sdk.core.registry.api.services.ContextService;
import ad.stats.sdk.common.utils.Prefs;
import app.hook.channel.vivo.model.SdkConfig;
import app.hook.proxy.base.service.channel.ServiceCaller;
import app.hook.proxy.base.service.vivo.model.ChannelConfig;
import app.net.core.PageModels.client.model.AnalyticsService;
import core.game.bridge.AdSdkInitializer;

/**
 * The app's Application: loads the module registries, starts what they register, calls the
 * analytics and ad plug-ins' application hooks and hands the channel config (the union SDK's app id)
 * to the channel service, which starts the union SDK.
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
    /** The game's app id at the union login/pay SDK, given by the publisher in the manifest's meta-data. */
    public static final String META_UNION_APP_ID = "union.appId";
    /** Server addresses that the hidden strings lost: the ad list and config, the report endpoint, the account server. */
    public static final String META_AD_LIST_URL = "server.adList";
    public static final String META_AD_CONFIG_URL = "server.adConfig";
    public static final String META_REPORT_URL = "server.report";
    public static final String META_ACCOUNT_URL = "server.account";
    /** The GDT plug-in's first config and stat server addresses, until its config server gives its own. */
    public static final String META_GDT_CONFIG_URL = "server.gdtConfig";
    public static final String META_GDT_STAT_URL = "server.gdtStat";
    private static GameApplication instance;

    public static GameApplication getInstance() {
        return instance;
    }

    /** The application's meta-data from the manifest (the publisher's ids), empty when there is none. */
    public static Bundle metaData(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta != null ? meta : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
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
        Bundle meta = metaData(this);
        RequestUrls.AD_LIST = meta.getString(META_AD_LIST_URL, "");
        RequestUrls.AD_CONFIG = meta.getString(META_AD_CONFIG_URL, "");
        com.vivo.mobilead.manager.AdReportManager.getInstance().setReportEndpoint(meta.getString(META_REPORT_URL, ""));
        sdk.core.base.ui.AccountRegisterClient.getInstance().setServerUrl(meta.getString(META_ACCOUNT_URL, ""));
        GDTADManager.getInstance().getSM().putFirst(ConfigLoader.SETTING_URL, meta.getString(META_GDT_CONFIG_URL, ""));
        GDTADManager.getInstance().getSM().putFirst(StatManager.SETTING_URL, meta.getString(META_GDT_STAT_URL, ""));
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
        app.ui.sdk.ads.api.init.AdSdkInitializer adPlugin = ServiceLoader.get(app.ui.sdk.ads.api.init.AdSdkInitializer.class);
        if (adPlugin != null) {
            try {
                adPlugin.init(this);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        app.core.Sdk.base.context.AppContextHolder.getInstance().register(this);
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        if (analytics != null) {
            analytics.applicationOnCreate(this);
        }
        ServiceCaller channel = ServiceLoader.get(ServiceCaller.class);
        if (channel != null) {
            channel.apply(new ChannelConfig(this, meta.getString(META_UNION_APP_ID, ""), new SdkConfig()));
        }
        AdSdkInitializer.getInstance().applicationOnCreate(this);
    }
}
