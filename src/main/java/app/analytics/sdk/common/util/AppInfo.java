package app.analytics.sdk.common.util;

/** The player's state the analytics events carry (the game sets the level). */
public class AppInfo {
    private static final AppInfo DEFAULT = new AppInfo();
    private volatile int level;

    public static AppInfo getDefault() {
        return DEFAULT;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
