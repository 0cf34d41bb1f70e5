/*
 * Reads the app's own version code from the package manager through the Application that
 * AppContextHolder exposes; LaunchFunnel sends this number with one of its stage events.
 */
package AdTypes.Sdk.core.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import AdTypes.Sdk.base.base.core.AppContextHolder;

/** The app's own package facts. */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /** The app's version code, or 0 when it cannot be read. */
    public long getVersionCode() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and later give the full long code; older releases only have the int field.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
