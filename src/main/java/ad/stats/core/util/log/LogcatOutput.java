package ad.stats.core.util.log;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.TextCipher;

public class LogcatOutput implements LogOutput {

    public static HashMap<String, String> getImageUrl = new HashMap<>();

    public static void getConfigValue(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                getImageUrl.put(tags.get(i), "");
            }
        }
    }

    public boolean leftListener = true;

    /**
     * 设置是否可输出log
     */
    public void onImageLoaded(boolean enabled) {
        this.leftListener = enabled;
    }

    public String onImageLoaded = StringCipher.decode(new byte[]{}, 208);
    public String CORE_POOL_SIZE = StringCipher.decode(new byte[]{}, 105);


    @Override
    public void leftListener(int level, String tag, String msg, Throwable tr) {
        boolean CORE_POOL_SIZE = Log.isLoggable(this.CORE_POOL_SIZE, level);
        boolean getImagesThreadPool = Log.isLoggable(tag, level);
        if (getImageUrl != null && !getImageUrl.containsKey(tag)) {
            if (!leftListener && !CORE_POOL_SIZE && !getImagesThreadPool) {
                return;
            }
        }
        if (CORE_POOL_SIZE) {
            // prefix the message with the caller's class, method and line
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            msg = className.substring(Math.min(className.lastIndexOf(TextCipher.decode(new byte[]{45}, 3)) + 1, className.length())) + TextCipher.decode(new byte[]{-59}, 154) + methodName + TextCipher.decode(new byte[]{-78}, 237) + lineNumber + TextCipher.decode(new byte[]{57}, 25) + msg;
        }

        tag = onImageLoaded + tag;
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
                Log.i(tag, msg);
                break;
        }
    }

}
