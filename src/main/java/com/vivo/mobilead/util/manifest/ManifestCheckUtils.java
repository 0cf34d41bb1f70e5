/*
 * Checks at runtime that the host app's manifest declares what the SDK needs. An explicit intent
 * to a named activity in the app's own package must resolve. Every name in the required-permission
 * list must also appear among the package's requested permissions. A missing activity or
 * permission ends the check with an IllegalStateException, while a permission that is declared but
 * denied at runtime is only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import guard.strings.strings.codec.codec.AuxStringDecoder;
import guard.strings.strings.codec.codec.StringDecoder;

public class ManifestCheckUtils {
    private static String LOG_TAG = "CheckManifestUtils";

    public ManifestCheckUtils() {
    }

    /**
     * Never returns false: a match yields true and no match throws, so a normal return means the
     * activity resolves.
     */
    public static boolean checkActivityExists(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        // Null means no component in this package answers the explicit class name, so the check
        // logs and then aborts.
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(LOG_TAG, activityName + AuxStringDecoder.decode(new byte[]{}, 77));
            throw new IllegalStateException(AuxStringDecoder.decode(new byte[]{}, 160) + activityName + StringDecoder.decode(new byte[]{}, 83));
        } else {
            return true;
        }
    }

    public static void verifyRequiredPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String[] permissions = RequiredPermissions.REQUIRED_PERMISSIONS;
        int count = permissions.length;

        // Stops at the first permission missing from the manifest, and only declared ones reach
        // the runtime grant check.
        for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            if (!hasRequestedPermission(permission, context)) {
                LogUtil.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, 242));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 74) + permission + StringDecoder.decode(new byte[]{}, 233));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, packageName)) {
                // Declared in the manifest but not granted at runtime
                LogUtil.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, 226) + permission);
            }
        }

    }

    public static boolean hasRequestedPermission(String permission, Context context) {
        try {
            // Reads the permissions listed in the manifest, not those granted;
            // requestedPermissions is null when the manifest lists none, which falls through to
            // false.
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions != null) {
                int count = requestedPermissions.length;

                for(int index = 0; index < count; ++index) {
                    String requested = requestedPermissions[index];
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup failure is printed and reported the same as a permission that was not
            // requested.
            e.printStackTrace();
        }

        return false;
    }
}
