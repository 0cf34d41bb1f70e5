package app.main.module.common.log;

/** Log wrapper: hands on to app.log.LogUtil. */
public class LogUtil {
    public static void getImageUrl(String tag, String msg) {
        app.log.LogUtil.logDebug(tag, msg);
    }
}
