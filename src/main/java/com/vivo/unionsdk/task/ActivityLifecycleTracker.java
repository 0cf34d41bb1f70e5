/*
 * Tracks every activity of the application through Application.ActivityLifecycleCallbacks and
 * mirrors its lifecycle into shared state reached through static accessors on the UnionSdkManager
 * given to the constructor. Every callback except onActivityResumed calls setLoggedIn(false), and
 * this class sets the flag to true only when a whitelisted activity resumes. Created activities
 * join the manager's callback set and leave it on destroy. Pause, stop and destroy each forward to
 * UnionSdkManager.onActivityStopped, with 200L for pause and 0L for the other two.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityWhitelist;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

// Activity生命周期追踪器
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    // UnionSdkManager实例引用
    public final UnionSdkManager manager;

    public ActivityLifecycleTracker(UnionSdkManager manager) {
        // 1. 构造时保存UnionSdkManager实例
        this.manager = manager;
    }

    /**
     * The activity joins the callback set before the float view decision. The float view is shown
     * only when getAppType returns 0 or 1 and canShow() agrees. Any other app type, for example 2,
     * skips it even when canShow() is true.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // 2. Activity创建时标记未登录状态
        UnionSdkManager.setLoggedIn(this.manager, false);
        // 3. 将Activity添加到回调集合
        UnionSdkManager.getCallbackSet(this.manager).add(activity);
        // 4. 检查是否需要显示悬浮窗口
        if ((UnionSdkManager.getAppType(this.manager) == 0 ||
                UnionSdkManager.getAppType(this.manager) == 1) &&
                UnionSdkManager.getFloatViewManager(this.manager).canShow()) {
            UnionSdkManager.getFloatViewManager(this.manager).show();
        }
    }

    /**
     * The current activity is cleared only when it is this exact instance, compared by identity,
     * so destroying a background activity leaves the foreground reference in place.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // 5. Activity销毁时标记未登录状态
        UnionSdkManager.setLoggedIn(this.manager, false);
        // 6. 如果当前Activity为销毁的Activity，清空当前Activity
        if (UnionSdkManager.getCurrentActivity(this.manager) == activity) {
            UnionSdkManager.setCurrentActivity(this.manager, (Activity) null);
        }
        // 7. 通知管理器该Activity已停止
        UnionSdkManager.onActivityStopped(this.manager, activity, 0L,
                StringDecoder.decode(new byte[0], 255));
        // 8. 从回调集合中移除该Activity
        if (UnionSdkManager.getAccountCallbacks(this.manager) != null) {
            // Account callbacks are keyed by canonical class name, so destroying one instance also
            // drops the entry that another live instance of the same class relies on.
            UnionSdkManager.getAccountCallbacks(this.manager).remove(activity.getClass().getCanonicalName());
        }
        UnionSdkManager.getCallbackSet(this.manager).remove(activity);
        // 9. 延时200毫秒后清理相关资源
        UnionSdkManager.getMainHandler(this.manager).postDelayed(new CleanupTask(this), 200);
    }

    /**
     * Pause passes 200L where stop and destroy pass 0L, so a pause followed by a stop reaches
     * onActivityStopped twice with different values.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // 10. Activity暂停时标记未登录状态
        UnionSdkManager.setLoggedIn(this.manager, false);
        // 11. 以200毫秒延时通知管理器该Activity已停止
        UnionSdkManager.onActivityStopped(this.manager, activity, 200L,
                StringDecoder.decode(new byte[0], 11));
    }

    /**
     * The class name is logged before the whitelist check, so every resumed activity is logged.
     * Only whitelisted ones become current, set the flag to true and reach
     * UnionSdkManager.onActivityResumed; the others leave the previous current activity untouched.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // 12. 打印当前Activity类名信息，便于调试
        String activityInfo = StringDecoder2.decode(new byte[0], 224) +
                activity.getClass().getCanonicalName();
        Logger.i(StringDecoder2.decode(new byte[0], 9), activityInfo);
        // 13. 判断当前Activity是否在白名单中，不在则不处理
        if (!ActivityWhitelist.isWhitelisted(activity.getClass().getCanonicalName())) {
            return;
        }
        // 14. 设置当前Activity为活跃Activity
        UnionSdkManager.setCurrentActivity(this.manager, activity);
        // 15. 标记已登录状态
        UnionSdkManager.setLoggedIn(this.manager, true);
        // 16. 通知管理器该Activity已恢复
        UnionSdkManager.onActivityResumed(this.manager, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // 17. Activity保存实例状态，标记未登录状态
        UnionSdkManager.setLoggedIn(this.manager, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 18. Activity开始时标记未登录状态
        UnionSdkManager.setLoggedIn(this.manager, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 19. Activity停止时标记未登录状态
        UnionSdkManager.setLoggedIn(this.manager, false);
        // 20. 通知管理器该Activity已停止
        UnionSdkManager.onActivityStopped(this.manager, activity, 0L,
                StringDecoder.decode(new byte[0], 184));
    }
}
