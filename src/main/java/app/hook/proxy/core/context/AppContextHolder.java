package app.hook.proxy.core.context;

import ad.stats.sdk.common.utils.Prefs;

/** Whether the user agreed to the privacy policy (set by the consent dialog, kept in the app's prefs). */
public class AppContextHolder {
    private static final String KEY_PRIVACY_AGREED = "privacy.agreed";
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyAgreed() {
        return Prefs.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        Prefs.putBoolean(KEY_PRIVACY_AGREED, agreed);
    }
}
