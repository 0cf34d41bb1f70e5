package AdTypes.Sdk.internal.reward.util;

/** The native-ad code's log lines: load results, video events and ad events. */
public class Logger {
    public static void report(String tag, String msg) {
        ad.stats.core.common.util.Logger.log(tag, msg);
    }

    public static void reportVideo(String tag, String msg) {
        ad.stats.core.common.util.Logger.log(tag, msg);
    }

    public static void reportEvent(String tag, String msg) {
        ad.stats.core.common.util.Logger.info(tag, msg);
    }
}
