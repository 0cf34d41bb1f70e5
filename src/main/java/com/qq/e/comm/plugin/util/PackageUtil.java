/*
 * Answers Android package queries about the host app: the size of its APK file, whether a fixed
 * intent resolves to one of its own activities, and whether it carries the system flag. Each
 * method returns a neutral value, 0 or false, for a null context.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PackageUtil {

    public static long getApkSize(Context ctx) {
        if (ctx != null) {
            try {
                ApplicationInfo appInfo =
                        ctx.getApplicationContext().getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
                String sourceDir = appInfo.sourceDir;
                File file = new File(sourceDir);
                // File.length() gives 0 for a missing file, so a result of 0 can mean either no
                // APK or a failure caught below.
                return file.length();
            } catch (Exception e) {
                Logger.log(StringDecoder2.decode(new byte[]{},116) + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * 判断该意图解析到的Activity是否属于当前应用
     */
    public static boolean resolvesToOwnApp(Context ctx) {
        if (ctx != null) {
            String pkgName = ctx.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(pkgName)) {
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{},224));
                intent.addCategory(StringDecoder.decode(new byte[]{},73));
                // With no match, or a match without activityInfo, the method returns false;
                // otherwise it compares the resolved package with this app's package name.
                ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(intent, 0);
                if (null != resolveInfo) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (null != activityInfo) {
                        return pkgName.equals(activityInfo.packageName);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检测应用是否 System 级别的应用
     */
    public static boolean isSystemApp(Context context){
        if (null != context) {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_SYSTEM is a single bit, so masking it out and testing for non-zero ignores
            // every other flag.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
        return false;
    }
}
