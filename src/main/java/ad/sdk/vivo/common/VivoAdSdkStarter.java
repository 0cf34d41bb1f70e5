/*
 * Singleton that starts the ad SDK once and reports success through InitCallback. init stores the
 * app id, fills AppContextHolder's Application if it is empty, calls the SDK's init and posts a
 * check to the main looper. That check sets initSuccess and calls the callback only if the SDK
 * reports STATE_INITIALIZED when it runs. The callback is read at that moment, so it must be set
 * by then.
 */
package ad.sdk.vivo.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.AdSdkManager;

import ad.sdk.common.common.core.AppContextHolder;

/**
 * Starts the ad SDK (AdSdkManager) once with the app's id and tells the ad manager when it is
 * ready, on the main thread; requests made before that wait in the ad manager.
 */
public class VivoAdSdkStarter {
    private static final VivoAdSdkStarter INSTANCE = new VivoAdSdkStarter();

    private InitCallback initCallback;
    /**
     * Written on the main thread by the posted check and read through isInitSuccess from any
     * thread.
     */
    private volatile boolean initSuccess;
    private String appId;

    public static VivoAdSdkStarter getInstance() {
        return INSTANCE;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public String getAppId() {
        return appId;
    }

    public synchronized void init(Application application, String appId) {
        // After success, or with a null application, the call does nothing; before success, each
        // call runs the SDK init again.
        if (initSuccess || application == null) {
            return;
        }
        this.appId = appId;
        if (AppContextHolder.getInstance().getApplication() == null) {
            AppContextHolder.getInstance().setApplication(application);
        }
        AdSdkManager.getInstance().init(application, appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onInitDone();
            }
        });
    }

    private void onInitDone() {
        // If the SDK is not yet initialized when this runs, nothing retries: initSuccess stays
        // false until init is called again.
        if (initSuccess || AdSdkManager.getInstance().getInitState() != AdSdkManager.STATE_INITIALIZED) {
            return;
        }
        initSuccess = true;
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    public interface InitCallback {
        void onSuccess();
    }
}
