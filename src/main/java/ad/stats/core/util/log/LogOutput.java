/*
 * A sink for log entries; LogcatOutput writes them to logcat.
 */
package ad.stats.core.util.log;

public interface LogOutput {

    /**
     * 汇总log 由具体的log输出方式选择
     */
    void log(int level, String tag, String msg, Throwable tr);
}
