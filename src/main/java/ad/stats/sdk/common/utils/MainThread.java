package ad.stats.sdk.common.utils;

import android.os.Handler;

import ad.stats.sdk.common.HandlerFactory;

public class MainThread {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        StringDecoder2.leftListener().postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        StringDecoder2.leftListener().post(runnable);
    }

    public static Handler leftListener() {
        return StringDecoder2.leftListener();
    }

    public static class StringDecoder2 {
        public static final Handler leftListener = HandlerFactory.newHandler();

        public static Handler leftListener() {
            return leftListener;
        }
    }
}
