package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 注册之后，跟踪Application的前后台状态，并通知已注册的监听器。也提供了立即查询当前状态的方法
 */
public class ForegroundMonitor {
    // 前后台状态
    public static class ForegroundState {

        // 无效状态
        public static int NONE = -1;
        // 后台状态
        public static int BACKGROUND = 0;
        // 前台状态
        public static int FOREGROUND = 1;

    }

    public interface ForegroundListener {

        // 回到前台
        void onForeground();

        // 切换到后台
        void onBackground();
    }

    private Context appContext;
    private final List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    private volatile int state = ForegroundState.NONE;
    private int activityHash; // 当前跟踪的Activity的hash，0表示在后台

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            int hash = activityHash; // 记录保存的 hash
            // 刷新到当前 Activity hash
            activityHash = activity != null ? activity.hashCode() : hash;
            if (hash == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int hash = activityHash;
            if (activity != null) {
                activityHash = activity.hashCode();
            }
            if (hash == 0) {// 前一次是否在后台
                dispatchForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activityHash == 0 && activity != null) {
                activityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 当 hash 相同时切换到后台，通知监听
            if (activity != null && activity.hashCode() == activityHash) {
                activityHash = 0;
                dispatchBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ForegroundMonitor() {
    }

    /**
     * 返回单例实例
     */
    public static ForegroundMonitor getInstance() {
        return ForegroundMonitorHolder.getInstance();
    }

    private void dispatchForeground() {
        state = ForegroundState.FOREGROUND;

        for (ForegroundListener listener : listeners) {
            listener.onForeground();
        }
    }

    private void dispatchBackground() {
        state = ForegroundState.BACKGROUND;

        for (ForegroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    /**
     * 用于向Application注册所需的ActivityLifecycleCallbacks
     * 
     * @param context Context，如果传入Application则设置ActivityLifecycleCallbacks
     * @see android.app.Application.ActivityLifecycleCallbacks
     */
    public void register(Context context) {
        this.appContext = context;
        if (context instanceof Application) {
            Application app = (Application) context;
            app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    /**
     * 添加前后台切换监听器
     */
    public void addListener(final ForegroundListener listener) {
        if (listener != null) {
            UiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!ForegroundMonitor.this.listeners.contains(listener)) {
                        ForegroundMonitor.this.listeners.add(listener);
                    }
                }
            });
        }
    }

    /**
     * 移除前后台切换监听器
     */
    public void removeListener(final ForegroundListener listener) {
        if (listener != null) {
            UiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ForegroundMonitor.this.listeners.remove(listener);
                }
            });
        }
    }

    /**
     * 判断当前是否为前台
     * 
     * @note 如果从未收到过切前台或切后台的回调，会先判断一次
     * @return true表示前台
     */
    public boolean isForeground() {
        if (this.state == ForegroundState.NONE) {
            this.state = DeviceInfoUtil.isForeground(appContext) ? ForegroundState.FOREGROUND
                    : ForegroundState.BACKGROUND;
        }

        return this.state == ForegroundState.FOREGROUND;
    }

    /**
     * 添加监听器，并在配置的延迟（默认2000ms）后移除
     * 
     * @param listener 要临时添加的监听器
     * @return true表示前台，添加会成功
     */
    public boolean addTemporaryListener(final ForegroundListener listener) {
        if (!isForeground()) {
            // 当前为后台无需添加临时监听
            return false;
        }
        this.addListener(listener);

        long delay = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.decode(new byte[0], 133), 2000);

        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ForegroundMonitor.this.removeListener(listener);
            }
        }, delay);

        return true;
    }

    private static class ForegroundMonitorHolder {

        private static final ForegroundMonitor instance = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return instance;
        }
    }

}
