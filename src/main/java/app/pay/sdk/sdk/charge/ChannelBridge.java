package app.pay.sdk.sdk.charge;

import android.app.Activity;

import com.vivo.unionsdk.ui.UnionActivity;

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

    /** The package of the channel SDK's page: its Activities' class names start with it. */
    public String getPackageName() {
        return UnionActivity.class.getPackage().getName();
    }
}
