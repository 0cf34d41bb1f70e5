package app.store.core.core.view;

/** Ad view settings: the close-button style (0: corner button, else the overlay close). */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();
    private int closeStyle;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public int getCloseStyle() {
        return closeStyle;
    }

    public void setCloseStyle(int closeStyle) {
        this.closeStyle = closeStyle;
    }
}
