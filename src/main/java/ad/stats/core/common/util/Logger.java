package ad.stats.core.common.util;

import android.util.Log;

import java.util.List;

import ad.stats.core.common.log.LogDispatcher;

public final class Logger {
    public static void debug(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }


    public static void debug(String tag, String msg, Throwable throwable) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, throwable);
    }


    public static void log(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void setTags(List<String> tagList) {
        LogDispatcher.getInstance().setTags(tagList);
    }

    public static void print(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }


}
