package ad.stats.core.util.device;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.post(runnable);
        }
    }
}
