package app.config.common.base;

/** Banner layout settings: the design base width the measured banner width is scaled to. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private int baseWidth = 320;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
    }
}
