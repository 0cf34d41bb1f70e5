/*
 * Static logging facade where every method hands a level, tag, message and optional throwable to
 * the LogDispatcher singleton, either directly or through another method here. debug, info and
 * warn are the base levels, and the one-letter names are aliases.
 */
package ad.stats.core.common.util;

import android.util.Log;

import java.util.List;

import ad.stats.core.util.log.LogDispatcher;

public final class Logger {
    public static void debug(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }


    /**
     * This is the only overload that passes a throwable; every other method passes null.
     */
    public static void debug(String tag, String msg, Throwable throwable) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, throwable);
    }


    public static void info(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    /**
     * Image-load events are logged at debug level and have no separate channel.
     */
    public static void onImageLoaded(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    /**
     * The tag list is added to the dispatcher's config keys, and the dispatcher decides how they
     * affect output.
     */
    public static void setTags(List<String> tagList) {
        LogDispatcher.getInstance().addConfigKeys(tagList);
    }

    public static void print(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }


}
