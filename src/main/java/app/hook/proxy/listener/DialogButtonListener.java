package app.hook.proxy.listener;

/** The two buttons of the consent-style dialog. */
public interface DialogButtonListener {
    void onLeftClick();

    void onRightClick();
}
