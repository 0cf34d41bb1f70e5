package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.cache5.AdConfigTask;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.config.constant.AdConstants;
import com.vivo.mobilead.identifier.msa.IdentifierManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.BaseRequestParser;
import com.vivo.mobilead.tracker.ActivityTracker;
import com.vivo.mobilead.util.AntiFraudManager;
import com.vivo.mobilead.util.AppConfigHolder;
import com.vivo.mobilead.util.thread.ThreadHelper;

import com.vivo.ad.model.AdTypeItem;

/**
 * The ad SDK's core: its init with the media's application and id, the application context the
 * SDK's parts read, and which ad sources the media's config allows.
 */
public class AdSdkManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_INITIALIZED = 1;

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private volatile Application application;
    private volatile Context context;
    private volatile String appId;
    private volatile int initState = STATE_NONE;
    private final SourceConfig config = new SourceConfig();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK once for the application: the disk cache, the report database, the activity tracker and
     * the anti-fraud SDK are set up on the caller's thread; the device id lookup, then the fetch of the media's
     * strategy config, run on a worker.
     */
    public synchronized void init(Application application, String appId) {
        if (application == null || application == this.application) {
            return;
        }
        this.application = application;
        this.context = application.getApplicationContext();
        this.appId = appId;
        AppConfigHolder.getInstance().init(context);
        DiskCache.getInstance().init(context);
        // the ic download library behind the SDK's app downloads, and its layered config
        com.vivo.ic.dm.DownloadManager.getInstance().init(context);
        com.vivo.ic.dm.config.ConfigStore.getInstance().setContext(context);
        DatabaseManager.getInstance().init(context);
        ActivityTracker.getInstance().register(application);
        AntiFraudManager.getInstance().initialize(application);
        IdentifierManager.getInstance().setContext(context);
        final Context ctx = context;
        ThreadHelper.executeOnWorkerPool(new Runnable() {
            @Override
            public void run() {
                IdentifierManager.getInstance().init(ctx);
                ThreadHelper.submitTask(new AdConfigTask(appId, null));
            }
        });
        initState = STATE_INITIALIZED;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public int getInitState() {
        return initState;
    }

    public SourceConfig getConfig() {
        return config;
    }

    /** Which third-party ad networks the media's config lets the SDK mediate. */
    public static class SourceConfig {
        private volatile boolean third;
        private volatile boolean gdt;
        private volatile boolean tt;
        private volatile boolean ks;

        void update(AdConfig adConfig) {
            boolean valid = adConfig != null && adConfig.status == BaseRequestParser.AdStatus.VALID;
            boolean g = false, t = false, k = false;
            if (valid && adConfig.adTypeItems != null) {
                for (AdTypeItem item : adConfig.adTypeItems) {
                    g |= item.type == AdConstants.Source.GDT;
                    t |= item.type == AdConstants.Source.TT;
                    k |= item.type == AdConstants.Source.KS;
                }
            }
            gdt = g;
            tt = t;
            ks = k;
            third = g || t || k;
        }

        public boolean isThird() {
            return third;
        }

        public boolean isGdt() {
            return gdt;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isKs() {
            return ks;
        }
    }
}
