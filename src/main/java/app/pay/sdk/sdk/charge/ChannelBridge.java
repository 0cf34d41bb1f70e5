package app.pay.sdk.sdk.charge;

import android.app.Activity;

import com.zalmedor.GameApplication;

import app.pay.util.sdk.AdManager;

/** The pay channel (the union SDK) as the game Activity sees it. */
public class ChannelBridge {
    private static final ChannelBridge INSTANCE = new ChannelBridge();

    public static ChannelBridge getInstance() {
        return INSTANCE;
    }

    /** Makes the game Activity the one the channel's ads show over. */
    public void showAd(Activity activity) {
        AdManager.getInstance().attach(activity);
    }

    /** The app's own package: the game Activity's class name starts with it. */
    public String getPackageName() {
        return GameApplication.getInstance().getPackageName();
    }
}
