package app.hook.proxy.listener;

/** The two buttons of the consent-style dialog. */
public interface AdSplashListener {
    void onLeftClick();

    void onRightClick();
}
