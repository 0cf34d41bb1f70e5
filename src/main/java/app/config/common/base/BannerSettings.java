package app.config.common.base;

/** Banner layout settings: the design base width the measured banner width is scaled to. */
public class BannerSettings {
    private static final BannerSettings INSTANCE = new BannerSettings();
    private int baseWidth = 320;

    public static BannerSettings getInstance() {
        return INSTANCE;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
    }
}
