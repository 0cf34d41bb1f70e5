/*
 * Runs a task on Android's main thread: inline when the caller is already there, otherwise via
 * MainThread.post.
 */
package ad.stats.core.util.device;

import android.os.Looper;

import ad.stats.sdk.common.utils.MainThread;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        // Matching the main looper means the caller is on the main thread, so the task runs before
        // this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.post(runnable);
        }
    }
}
