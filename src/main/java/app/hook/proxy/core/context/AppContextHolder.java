package app.hook.proxy.core.context;

/** Whether the user agreed to the privacy policy (set by the consent dialog). */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile boolean privacyAgreed;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setPrivacyAgreed(boolean agreed) {
        this.privacyAgreed = agreed;
    }
}
