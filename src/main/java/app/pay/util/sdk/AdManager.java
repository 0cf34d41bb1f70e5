package app.pay.util.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Shows the interstitial over the game Activity through the ad shower the ad glue sets. */
public class AdManager {
    public interface InterstitialShower {
        void show(Activity activity);
    }

    private static final AdManager INSTANCE = new AdManager();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private InterstitialShower shower;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setShower(InterstitialShower shower) {
        this.shower = shower;
    }

    /** Returns whether an interstitial was asked for. */
    public boolean showInterstitial() {
        Activity current = activity.get();
        if (current == null || shower == null || current.isFinishing()) return false;
        shower.show(current);
        return true;
    }
}
