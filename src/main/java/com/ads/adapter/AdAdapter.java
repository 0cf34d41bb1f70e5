/*
 * Adapts one ad channel to ChannelAdapterBase by forwarding load, open, close, timeout cleanup,
 * splash and back-press calls to the manager singleton from VivoAdManager.getInstance(), and keeps
 * process-wide static flags for other code to read. applicationOnCreate sets isBackGoud from two
 * sources: process lifecycle events, and the pause of one activity matched by simple class name.
 * loadAdSource starts SDK initialization with the caller's initializer, reads the x5Open and
 * x6Open switches from ConfigStore, and registers a callback that rereads them after each
 * successful config update. init runs the manager's own init once per adapter instance.
 */
package com.ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.config.ConfigStore;

import sdk.core.ad.adapter.AdCallback;
import sdk.core.ad.adapter.ChannelAdapterBase;
import sdk.core.ad.adapter.AdInfo;
import sdk.core.ad.adapter.AdSdkInitializer;
import sdk.core.base.config.event.ConfigStateNotifier;
import sdk.core.base.config.event.ConfigEvent;
import sdk.core.base.config.event.ConfigStatus;
import ad.stats.core.common.util.Logger;
import ad.sdk.vivo.core.VivoAdManager;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecryptor;

public class AdAdapter extends ChannelAdapterBase {


    /**
     * True only when the config value read for this switch equals its expected string; false until
     * loadAdSource first runs.
     */
    public static boolean x5Open;
    public static boolean x6Open;
    /**
     * Static and shared by the whole process; written by the lifecycle callbacks registered in
     * applicationOnCreate.
     */
    public static boolean isBackGoud;   //是否处于后台
    public static boolean isAcBackOpen;

    public static final String TAG = StringDecoder.decode(new byte[]{}, 106);
    public static final String adapterName = StringDecryptor.decode(new byte[]{}, 6);

    /**
     * Kept per instance, so a second AdAdapter object would run the manager init again.
     */
    public boolean hasInit = false;

    @Override
    public boolean init(Activity acSplash) {
        // The base init runs on every call; only the manager init below is guarded by hasInit.
        super.init(acSplash);
        if (!hasInit) {
            VivoAdManager.getInstance().init();
            Logger.log(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 62));
            hasInit = true;
        }
        // Returns true whether or not this call did the init.
        return true;
    }




    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // The process-wide owner sends ON_RESUME when the first activity resumes and ON_PAUSE a
        // short delay after the last one pauses; all other events leave the flag unchanged.
        ProcessLifecycleOwner.get().getLifecycle()
                .addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event.equals(Lifecycle.Event.ON_RESUME)) {
                            AdAdapter.isBackGoud = false;
                        } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                            AdAdapter.isBackGoud = true;
                        }
                    }
                });
        //指定的Activity暂停时标记为后台
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Exact match on the simple name, so a class with the same simple name in any
                // package also sets the flag; only the process ON_RESUME above clears it again.
                if (activity.getClass().getSimpleName().equals(StringDecryptor.decode(new byte[]{}, 194))) {
                    AdAdapter.isBackGoud = true;
                    Logger.log(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 103) + AdAdapter.isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @Override
    public void loadAdSource(AdSdkInitializer callback) {
        Logger.log(StringDecoder.decode(new byte[]{}, 10),
                StringDecryptor.decode(new byte[]{}, 80));
        // SDK initialization starts before the switches are read, and the switches are read right
        // away, so they hold whatever ConfigStore has at this moment.
        VivoAdManager.getInstance().initSDK(callback);

        x5Open = ConfigStore.getValue(StringDecoder.decode(new byte[]{}, 20)).equals(StringDecryptor.decode(new byte[]{}, 115));
        x6Open = ConfigStore.getValue(StringDecoder.decode(new byte[]{}, 184)).equals(StringDecryptor.decode(new byte[]{}, 121));

        // 配置状态变化后重新读取开关
        ConfigStateNotifier.getInstance().register(new ConfigStateNotifier.StateCallback() {
            @Override
            public void onStateChanged(ConfigEvent event, ConfigStatus status) {
                // Only an UPDATED event with SUCCESS status rereads the switches; any other pair
                // keeps the earlier values.
                if (event == ConfigEvent.UPDATED && status == ConfigStatus.SUCCESS) {
                    AdAdapter.x5Open = ConfigStore.getValue(StringDecryptor.decode(new byte[]{}, 206)).equals(StringDecryptor.decode(new byte[]{}, 122));
                    AdAdapter.x6Open = ConfigStore.getValue(StringDecryptor.decode(new byte[]{}, 0)).equals(StringDecryptor.decode(new byte[]{}, 6));
                    // Only x5Open picks which of the two strings is logged.
                    Logger.log(StringDecryptor.decode(new byte[]{}, 153), AdAdapter.x5Open ? StringDecryptor.decode(new byte[]{}, 220) : StringDecryptor.decode(new byte[]{}, 206));
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The manager's result is passed back unchanged to the caller.
        return VivoAdManager.getInstance().onBackPressed();
    }

    @Override
    public void openSplash(String partType, String srcKey, String srcMac, String srcName) {
        VivoAdManager.getInstance().openSplash(partType, srcKey, srcMac, srcName);
    }

    /**
     * Overload, not an override: takes an ad slot in place of the four source strings.
     */
    public void openSplash(AdInfo adSlot, String partType) {
        VivoAdManager.getInstance().openSplash(adSlot, partType);
    }

    @Override
    public void checkAD(AdInfo adSlot) {
    }

    @Override
    public void clearTimeOutAd(AdInfo adSlot) {
        VivoAdManager.getInstance().clearTimeOutAd(adSlot);
    }

    @Override
    public void closeAD(AdInfo adSlot) {
        VivoAdManager.getInstance().closeAD(adSlot);
    }

    @Override
    public String getName() {
        return StringDecryptor.decode(new byte[]{}, 251);
    }

    @Override
    public void loadAD(AdInfo adSlot) {
        VivoAdManager.getInstance().loadAD(adSlot);
    }

    @Override
    public void openAD(AdInfo adSlot, AdCallback callback) {
        VivoAdManager.getInstance().openAD(adSlot, callback);
    }
}
