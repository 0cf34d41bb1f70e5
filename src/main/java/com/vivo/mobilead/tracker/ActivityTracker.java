/*
 * Singleton that follows the app's activities through lifecycle callbacks and queues package names
 * for a later install prompt. The callbacks keep a stack of activity simple names, a background
 * flag and the last resumed activity, which the receiver and prompt methods depend on. addPage
 * records a package on a worker thread. When PackageChangeReceiver later hands that name to
 * checkPageTimeout, the record is marked installed. If the app is in front and the timeout since
 * the last prompt has passed, a recent installed package is removed and shown through
 * InstallPrompt on the main thread. register must be called with the Application first.
 */
package com.vivo.mobilead.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.InstallPrompt;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ActivityTracker {
    private static final String TAG = StringDecoder2.decode(new byte[0], 7);
    private PackageChangeReceiver receiver;
    /**
     * Counts registered receivers. registerPackageReceiver registers only while it is zero, and
     * unregisterPackageReceiver unregisters only while it is positive.
     */
    private AtomicInteger receiverCount = new AtomicInteger(0);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Minimum gap between prompts, in milliseconds: 300000 is five minutes. setTimeoutMillis
     * ignores negative values.
     */
    private long timeoutMillis = 300000;
    private boolean enabled = true;
    /**
     * Simple class names in creation order, each held at most once. The last element is taken as
     * the top activity. Two classes with the same simple name share one entry.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    /**
     * Set when the top activity pauses and cleared by any resume.
     */
    private boolean background = false;
    /**
     * The most recently resumed activity. Its application context registers the receiver and looks
     * up labels, and it hosts the prompt. It is not cleared when that activity is destroyed.
     */
    private Activity activity = null;
    /**
     * Time of the last prompt. It starts at 0, so the first check passes the timeout as soon as
     * the clock exceeds timeoutMillis.
     */
    private long lastSwitchTime = 0;
    /**
     * The prompt currently shown. It is dismissed when a new prompt replaces it or when any
     * activity is destroyed.
     */
    private InstallPrompt sessionCache = null;
    private Listener listener = null;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityTracker.this.pushActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            // The prompt is dismissed on the destruction of any activity, not only the one it was
            // built on.
            if (ActivityTracker.this.sessionCache != null) {
                ActivityTracker.this.sessionCache.dismiss();
                ActivityTracker.this.sessionCache = null;
            }
            ActivityTracker.this.popActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            // Only pausing the top activity, or one whose name cannot be compared, moves the app
            // to background. Pausing a lower activity leaves the state as it was.
            if (ActivityTracker.this.isTopActivity(activity)) {
                ActivityTracker.this.background = true;
                if (ActivityTracker.this.listener != null) {
                    ActivityTracker.this.listener.onBackground();
                }
                com.vivo.mobilead.manager.AppStateManager.getInstance().onBackground();
                com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!ActivityTracker.this.background);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            // Any resume counts as foreground, and this activity becomes the one used for prompts
            // and receiver registration.
            ActivityTracker.this.background = false;
            if (ActivityTracker.this.listener != null) {
                ActivityTracker.this.listener.onForeground();
            }
            com.vivo.mobilead.manager.AppStateManager.getInstance().onForeground();
            com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!ActivityTracker.this.background);
            ActivityTracker.this.activity = activity;
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    };
    /**
     * Maps package name to pending record, in insertion order so checkPageTimeout scans the oldest
     * first. It is read and written only inside runnables posted to workHandler.
     */
    private LinkedHashMap<String, PendingPackage> pageMap = new LinkedHashMap<>();
    /**
     * Its looper serialises every pageMap change off the main thread.
     */
    private HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[0], 186));
    private Handler workHandler = null;

    private ActivityTracker() {
        // The thread must be started first: getLooper returns null for a thread that has not been
        // started, and otherwise waits until the looper exists.
        this.handlerThread.start();
        this.workHandler = new Handler(this.handlerThread.getLooper());
    }

    public static ActivityTracker getInstance() {
        return Holder.get();
    }

    public void unregisterPackageReceiver() {
        // The receiver was registered on this activity's application context, so nothing is done
        // without one.
        if (this.activity == null) {
            return;
        }
        if (this.receiverCount.get() > 0) {
            // The count drops before the unregister call. A failing call therefore still leaves it
            // at zero, and a later registerPackageReceiver can register again.
            this.receiverCount.decrementAndGet();
            try {
                this.activity.getApplicationContext().unregisterReceiver(this.receiver);
            } catch (Exception unused) {
                LogUtil.logError(TAG, StringDecoder.decode(new byte[0], 104));
            }
        }
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public String getTopActivityName() {
        // Returns an empty string rather than null when no activity has been created.
        return this.activityStack.isEmpty() ? "" : this.activityStack.getLast();
    }

    public boolean isForeground() {
        return !this.background;
    }

    public boolean isBackground() {
        return this.background;
    }

    public boolean isTopActivity(Activity activity) {
        // Returns true whenever no comparison is possible: an empty stack, a null activity or an
        // empty class name. Otherwise it compares with the last entry. With stack [A, B], pausing
        // B gives true and pausing A gives false.
        if (this.activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        return activity.getClass().getSimpleName().equals(this.activityStack.get(this.activityStack.size() - 1));
    }

    private void pushActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String simpleName = activity.getClass().getSimpleName();
        // A second instance of an already listed class adds nothing. Destroying either instance
        // then removes the single shared entry.
        if (this.activityStack.contains(simpleName)) {
            return;
        }
        this.activityStack.add(simpleName);
    }

    private void popActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        // remove(Object) drops the first matching entry, and names are unique, so this clears the
        // class from the stack.
        this.activityStack.remove(activity.getClass().getSimpleName());
    }

    /**
     * Returns the live list, so a caller's edits change the tracked stack.
     */
    public LinkedList<String> getActivityStack() {
        return this.activityStack;
    }

    /**
     * Posts the work to the worker thread, where it cannot race addPage. A name with no pending
     * record is ignored.
     */
    public void checkPageTimeout(final String packageName) {
        this.workHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                PendingPackage record = (PendingPackage) ActivityTracker.this.pageMap.get(packageName);
                if (record == null) {
                    return;
                }
                // The record is marked installed even when no prompt follows. A later check, for
                // any package, can then pick it up.
                record.setInstalled(true);
                // With the default 300000 ms, after a prompt at time T the next one is allowed
                // only after T+300000.
                boolean timedOut = System.currentTimeMillis() - ActivityTracker.this.lastSwitchTime > ActivityTracker.this.timeoutMillis;
                // In background nothing is removed, so installed records wait for a check that
                // arrives while the app is in front.
                if (ActivityTracker.this.isForeground() && timedOut) {
                    try {
                        // drop installed packages and report the first one added within the last ten minutes
                        Iterator it = ActivityTracker.this.pageMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            PendingPackage page = (PendingPackage) entry.getValue();
                            if (!page.isInstalled()) {
                                continue;
                            }
                            String key = (String) entry.getKey();
                            // This removal changes the map behind the open iterator, whose next
                            // call would then throw. The loop therefore either breaks or starts a
                            // new iterator below.
                            ActivityTracker.this.removePage(key);
                            // A record added at A and checked at A+700000 exceeds 600000. It is
                            // dropped without a prompt, and the scan restarts.
                            if (System.currentTimeMillis() - page.getAddTime() <= 600000L) {
                                ActivityTracker.this.lastSwitchTime = System.currentTimeMillis();
                                ActivityTracker.this.reportPage(key);
                                break;
                            }
                            // the map has changed, so iterate it afresh
                            it = ActivityTracker.this.pageMap.entrySet().iterator();
                        }
                    } catch (Exception e) {
                        // A failure is only logged, and the empty-map check below still runs.
                        LogUtil.logError(StringDecoder2.decode(new byte[0], 186), StringDecoder2.decode(new byte[0], 218) + e.getMessage());
                    }
                    // Once nothing is pending, listening for package broadcasts stops. This
                    // happens only on a foreground, timed-out check.
                    if (ActivityTracker.this.pageMap.size() == 0) {
                        ActivityTracker.this.unregisterPackageReceiver();
                    }
                }
            }
        });
    }

    public void addPage(final String packageName) {
        // When disabled, packages are not recorded at all.
        if (!this.enabled) {
            return;
        }
        this.workHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                // Re-adding a pending package keeps its original add time and installed flag.
                if (((PendingPackage) ActivityTracker.this.pageMap.get(packageName)) == null) {
                    PendingPackage record = new PendingPackage();
                    record.setPackageName(packageName);
                    record.setAddTime(System.currentTimeMillis());
                    record.setInstalled(false);
                    ActivityTracker.this.pageMap.put(packageName, record);
                }
            }
        });
    }

    private void removePage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        this.pageMap.remove(packageName);
    }

    public void reportPage(final String packageName) {
        // The activity is checked on the calling thread. The posted runnable reads the field again
        // on the main thread, where the dialog is built.
        if (this.activity == null) {
            return;
        }
        this.mainHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                try {
                    String appLabel = ActivityTracker.this.getAppLabel(packageName);
                    // An empty label means the package was not found or the lookup failed, and
                    // then no prompt is shown.
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }
                    // The previous prompt is dismissed before being replaced, so at most one is
                    // open from this path.
                    if (ActivityTracker.this.sessionCache != null) {
                        ActivityTracker.this.sessionCache.dismiss();
                    }
                    ActivityTracker.this.sessionCache = new InstallPrompt(ActivityTracker.this.activity);
                    ActivityTracker.this.sessionCache.show(packageName, appLabel);
                } catch (Exception e) {
                    LogUtil.logError(StringDecoder.decode(new byte[0], 50), StringDecoder2.decode(new byte[0], 238));
                }
            }
        });
    }

    public void registerPackageReceiver() {
        if (!this.enabled) {
            return;
        }
        if (this.activity == null) {
            return;
        }
        // The count test and increment both run on the single worker thread, so repeated calls
        // register only one receiver.
        this.workHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                if (ActivityTracker.this.receiverCount.get() != 0) {
                    return;
                }
                ActivityTracker.this.receiverCount.incrementAndGet();
                IntentFilter intentFilter = new IntentFilter();
                // The action and data scheme come from decoded constants.
                intentFilter.addAction(StringDecoder2.decode(new byte[0], 243));
                intentFilter.addDataScheme(StringDecoder2.decode(new byte[0], 139));
                ActivityTracker.this.receiver = new PackageChangeReceiver();
                try {
                    // From API 26 the overload that takes flags is used, with flag value 2. Older
                    // versions use the two-argument form.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ActivityTracker.this.activity.getApplicationContext().registerReceiver(ActivityTracker.this.receiver, intentFilter, 2);
                    } else {
                        ActivityTracker.this.activity.getApplicationContext().registerReceiver(ActivityTracker.this.receiver, intentFilter);
                    }
                } catch (Exception unused) {
                    LogUtil.logError(StringDecoder.decode(new byte[0], 94), StringDecoder.decode(new byte[0], 205));
                }
            }
        });
    }

    /**
     * Zero lets every check pass the timeout once any time has elapsed since the last prompt.
     */
    public void setTimeoutMillis(long timeoutMillis) {
        if (timeoutMillis < 0) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Returns an empty string when no activity is known, the package is missing or the lookup
     * throws. reportPage treats empty as nothing to show.
     */
    private String getAppLabel(String packageName) {
        Activity activity = this.activity;
        if (activity == null) {
            return "";
        }
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo).toString() : "";
        } catch (Exception unused) {
            return "";
        }
    }

    public interface Listener {
        void onBackground();

        void onForeground();
    }

    /**
     * Lazy holder: INSTANCE, and with it the worker thread, is created on the first get call.
     * Class initialisation guarantees this happens once.
     */
    public static class Holder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }
}
