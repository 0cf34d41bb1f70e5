package app.config.base.common.ui;

/** Scales a measured view width to the design base width (per mille of the base). */
public class WidthCalculator {
    public static int calculateWidth(int baseWidth, int viewWidth) {
        if (baseWidth <= 0) return viewWidth;
        return viewWidth * 1000 / baseWidth;
    }
}
