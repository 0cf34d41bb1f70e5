/*
 * Wraps Android permission checks and requests. hasPermissions applies hasPermission to each name,
 * and hasPermission uses the runtime check on API level M and above or a package-manager check
 * below it. isPermissionDeclared scans the permissions requested in the manifest. Requests carry
 * one fixed request code, which the activity's result callback receives.
 */
package ad.stats.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Every request uses this code, so results from separate calls cannot be told apart by their
     * code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Exceptions from the request are discarded, so the caller gets no signal that it failed.
        try {
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        } catch (Exception ignore) {
        }
    }

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (isRuntimePermissionSupported()) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        // Below API level M the package manager is asked directly whether this package holds the
        // permission.
        PackageManager pm = context.getPackageManager();
        int result = pm.checkPermission(permission, context.getPackageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission and returns false; an empty argument list returns
     * true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    // 清单中是否声明了该权限
    public static boolean isPermissionDeclared(Context context, String perm) {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissionArray = packageInfo.requestedPermissions;
            if (permissionArray == null) {
                return false;
            }
            for (String p : permissionArray) {
                // Matches by substring, so a short name such as "CAMERA" counts as declared when
                // "android.permission.CAMERA" is requested.
                if (p.contains(perm)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }
}
