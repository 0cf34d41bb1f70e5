package com.vivo.mobilead.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdSdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches for apps being installed and tells the download of each, by its URL, when the app in its
 * downloaded APK has been installed.
 */
public class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    private final Map<String, DownloadCallback> callbacks = new ConcurrentHashMap<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String pkg = data == null ? null : data.getSchemeSpecificPart();
            if (!TextUtils.isEmpty(pkg)) {
                onPackageAdded(context, pkg, intent);
            }
        }
    };
    private boolean registered;

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Starts listening for installs, once. */
    public synchronized void register() {
        Context context = AdSdkManager.getInstance().getContext();
        if (registered || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void addCallback(String url, DownloadCallback callback) {
        if (url != null && callback != null) {
            callbacks.put(url, callback);
        }
    }

    public void removeCallback(String url) {
        if (url != null) {
            callbacks.remove(url);
        }
    }

    /** Stops watching for the install of the download at url; listening ends when no download is left. */
    public synchronized void stopObserving(String url) {
        removeCallback(url);
        Context context = AdSdkManager.getInstance().getContext();
        if (registered && callbacks.isEmpty() && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            registered = false;
        }
    }

    void onPackageAdded(Context context, String pkg, Intent intent) {
        for (Map.Entry<String, DownloadCallback> entry : callbacks.entrySet()) {
            String apk = CacheFileUtils.getCachePath(context, entry.getKey());
            PackageInfo info = TextUtils.isEmpty(apk) ? null
                    : context.getPackageManager().getPackageArchiveInfo(apk, 0);
            if (info != null && pkg.equals(info.packageName)) {
                entry.getValue().onReceive(context, intent);
            }
        }
    }

    /** Told that the app of a download was installed. */
    public abstract static class DownloadCallback {
        public abstract void onReceive(Context context, Intent intent);
    }
}
