package app.analytics.core.core.common;

/** The time the process started (first use of the analytics glue). */
public class LaunchTimer {
    private static final long LAUNCH_TIME = System.currentTimeMillis();

    public static long getLaunchTime() {
        return LAUNCH_TIME;
    }
}
