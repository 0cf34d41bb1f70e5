package sdk.core.ads.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.core.base.base.util.AppContextHolder;

/** Whether ad requests can go out now: the device has a connected network. */
public class AdNetworkState {
    public static boolean isEnabled() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
