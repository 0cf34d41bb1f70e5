/*
 * Forwards messages to Android's Log class at info, debug, verbose, warning or error priority,
 * with or without a Throwable. Each method first passes its tag through tagPrefix and then returns
 * the int that the matching Log call returns.
 */
package app.log;

import android.util.Log;

public class LogUtil {
    
    /**
     * Concatenating with an empty string returns any non-null tag unchanged, but turns a null tag
     * into the text "null" rather than passing null on.
     */
    public static String tagPrefix(String tag) {
        String prefix = ""+tag;
        return prefix;
    }
    
    public static int logInfo(String tag, String msg, Throwable tr) {
        return Log.i(tagPrefix(tag), msg, tr);
    }
    
    public static int logInfo(String tag, String msg) {
        return Log.i(tagPrefix(tag), msg);
    }

    public static int logDebug(String tag, String msg, Throwable tr) {
        return Log.d(tagPrefix(tag), msg, tr);
    }
    
    public static int logDebug(String tag, String msg) {
		return Log.d(tagPrefix(tag), msg);
    }
    
    public static int logVerbose(String tag, String msg, Throwable tr) {
        return Log.v(tagPrefix(tag), msg, tr);
    }
    
    public static int logVerbose(String tag, String msg) {
        return Log.v(tagPrefix(tag), msg);
    }
    
    public static int logWarn(String tag, String msg, Throwable tr) {
        return Log.w(tagPrefix(tag), msg, tr);
    }
    
    public static int logWarn(String tag, String msg) {
    	return Log.w(tagPrefix(tag), msg);
    }
    
    public static int logError(String tag, String msg, Throwable tr) {
    	return Log.e(tagPrefix(tag), msg, tr);
    }
    
    public static int logError(String tag, String msg) {
    	return Log.e(tagPrefix(tag), msg);
    }


}
