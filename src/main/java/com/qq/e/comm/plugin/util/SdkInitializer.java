/*
 * Runs the SDK start-up sequence. It initialises CoreManager, then takes GDTADManager's app
 * context and passes it through device-id, lifecycle, environment, statistics, event, module,
 * extension and config set-up in a fixed order. Several steps depend on integer settings read from
 * GDTADManager's settings manager. Some steps run off the calling thread: all-id fetching on a
 * shared pool, cache cleaning asynchronously, and the optional background task posted through
 * UiHandler.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.config.ConfigLoader;
import com.qq.e.comm.plugin.core.CoreManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.fetcher.AllIdFetcher;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.extension.loader.ExtensionLoader;
import com.qq.e.comm.plugin.module.ModuleInitializer;
import com.qq.e.comm.plugin.stat.StatManager;
import com.qq.e.comm.plugin.task.BackgroundTask;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class SdkInitializer {
    public static void init() {
        System.currentTimeMillis();
        // CoreManager is initialised before the app context is read and handed to the later steps.
        CoreManager.getInstance().init();
        Context appContext = GDTADManager.getInstance().getAppContext();
        DeviceIdType.AAID.init(appContext);
        registerLifecycle(appContext);
        ForegroundMonitor.getInstance().register(appContext);
        EnvironmentInitializer.init(appContext);
        StartupLoader.prepare();
        StartupLoader.load();
        // The IMEI from its fetcher is passed to VersionCacheManager.saveIfSampled.
        String imei = DeviceIdType.IMEI.getFetcher().getId(appContext);
        VersionCacheManager.getInstance().saveIfSampled(imei);
        ClassPreloader.getInstance().reset();
        StatManager.getInstance().start();
        AdTypeUtil.checkPackageVisibility(appContext);
        AppInstallReporter.reportInstalledApps(appContext);
        registerAllId(appContext);
        placeholder();
        initHelper(appContext);
        EventManager.getInstance().init();
        ModuleInitializer.init();
        CrashReporter.scheduleCrashReport();
        ExtensionLoader.load(appContext);
        ConfigLoader.load();
        ApkManager.getInstance().init();
        boolean backgroundTaskEnabled;
        // The setting defaults to 0, so the background task runs only when it is explicitly set to
        // 1.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.listener(new byte[0], 232),
                0) == 1) {
            backgroundTaskEnabled = true;
        } else {
            backgroundTaskEnabled = false;
        }
        if (backgroundTaskEnabled) {
            final Context applicationContext = appContext;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any Throwable from preparing or executing the task is swallowed, so it
                        // cannot escape the posted runnable.
                        new BackgroundTask(applicationContext).prepare().execute();
                    } catch (Throwable ignored) {
                    }
                }
            };
            UiHandler.post(task);
        }
    }

    private static void initHelper(Context context) {
        // Cache cleaning is limited to the main process, so other processes of the same app do not
        // start it as well.
        if (ProcessUtils.isMainProcess(context)) {
            new CacheCleaner().cleanAsync();
        }
    }

    private static void placeholder() {
    }

    private static void registerAllId(final Context context) {
        // Fetching needs both the privacy agreement and a setting that defaults to 1, so it is on
        // unless turned off. It is submitted to the shared cached pool, so init does not wait for
        // it.
        if (GlobalSetting.isAgreePrivacyStrategy() && GDTADManager.getInstance().getSM().getInteger(
                StringDecoder2.timer(new byte[0], 21), 1) == 1) {
            ThreadPool.sharedCachedPool.submit(new Runnable() {
                @Override
                public void run() {
                    ((AllIdFetcher) DeviceIdType.ALLID.getFetcher()).fetch(context, false);
                }
            });
        }
    }

    private static void registerLifecycle(Context context) {
        // Off by default, and any nonzero setting turns it on. The instanceof check guards the
        // cast, because registerActivityLifecycleCallbacks is defined on Application.
        if (context != null
                && GDTADManager.getInstance().getSM().getInteger(StringDecoder2.timer(new byte[0],
                123), 0) != 0 && (context.getApplicationContext() instanceof Application)) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        }
    }
}
