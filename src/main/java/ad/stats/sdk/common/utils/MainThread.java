/*
 * Gives static access to one shared Handler made by HandlerFactory, through which callers post
 * immediate or delayed work; the nested holder creates that Handler only when it is first used.
 */
package ad.stats.sdk.common.utils;

import android.os.Handler;

import ad.stats.sdk.common.HandlerFactory;

public class MainThread {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.handler().postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        HandlerHolder.handler().post(runnable);
    }

    public static Handler handler() {
        return HandlerHolder.handler();
    }

    /**
     * The Handler field is set when this class is first initialized, which the JVM does once and
     * thread-safely, so every caller gets the same instance.
     */
    public static class HandlerHolder {
        public static final Handler handler = HandlerFactory.newHandler();

        public static Handler handler() {
            return handler;
        }
    }
}
