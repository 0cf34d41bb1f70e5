/*
 * Writes log entries to Android logcat under a prefixed tag. It filters them by an enable flag, by
 * logcat's own per-tag levels and by a set of tags that always print. When the debug tag is
 * loggable at the entry's level, the message gains the caller's class, method and line.
 */
package ad.stats.core.util.log;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.TextCipher;

public class LogcatOutput implements LogOutput {

    /**
     * Only the keys matter; a tag listed here bypasses the enable check.
     */
    public static HashMap<String, String> alwaysTags = new HashMap<>();

    public static void addAlwaysTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                alwaysTags.put(tags.get(i), "");
            }
        }
    }

    public boolean enabled = true;

    /**
     * 设置是否可输出log
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String tagPrefix = StringCipher.decode(new byte[]{}, 208);
    public String debugTag = StringCipher.decode(new byte[]{}, 105);


    @Override
    public void log(int level, String tag, String msg, Throwable tr) {
        boolean debugLoggable = Log.isLoggable(this.debugTag, level);
        boolean tagLoggable = Log.isLoggable(tag, level);
        // An entry is dropped only when its tag is not listed, logging is disabled, and neither
        // the debug tag nor the entry's tag is loggable at this level.
        if (alwaysTags != null && !alwaysTags.containsKey(tag)) {
            if (!enabled && !debugLoggable && !tagLoggable) {
                return;
            }
        }
        if (debugLoggable) {
            // prefix the message with the caller's class, method and line
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // The class name is cut after the last separator; when there is none, lastIndexOf
            // gives -1, the start becomes 0 and the whole name is kept.
            msg = className.substring(Math.min(className.lastIndexOf(TextCipher.decode(new byte[]{45}, 3)) + 1, className.length())) + TextCipher.decode(new byte[]{-59}, 154) + methodName + TextCipher.decode(new byte[]{-78}, 237) + lineNumber + TextCipher.decode(new byte[]{57}, 25) + msg;
        }

        tag = tagPrefix + tag;
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            default:
                // Levels outside the five, such as Log.ASSERT, go to Log.i and lose the throwable.
                Log.i(tag, msg);
                break;
        }
    }

}
