package ad.stats.sdk.common;

import android.os.Handler;
import android.os.Looper;

/** Makes the Handlers of the stats code: on the main thread. */
public class HandlerFactory {
    public static Handler newHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
