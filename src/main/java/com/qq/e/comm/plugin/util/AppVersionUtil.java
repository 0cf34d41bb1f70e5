/*
 * Looks up the installed version name of a target package through the Android PackageManager.
 * getTargetAppVersion reads the package name and a sampling threshold (default 1000) from SM, then
 * passes both to getPackageVersion. That method returns versionName on success. On failure it
 * logs, dispatches event 100192 with a code naming the step that failed, and returns null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AppVersionUtil {

    public static String getTargetAppVersion() {
        String packageName = StringDecoder.decode(new byte[]{},86);
        // The threshold is counted out of 10000. With the default 1000, nextInt(10000) draws of 0
        // to 999 pass, so about one missing-package failure in ten is reported.
        int result = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{},62), 1000);
        return getPackageVersion(packageName, result);
    }
    /**
     * 获取指定包名的APP版本号，获取失败时上报并返回null
     *
     * @param packageName 包名
     * @param addResultCodeThreshold 包名未找到时的上报采样阈值（基数10000）
     * @return APP安装包的版本号
     */

    private static String getPackageVersion(String packageName, int addResultCodeThreshold) {
        ReportParams params = new ReportParams();
        if (TextUtils.isEmpty(packageName)) {
            Logger.log(StringDecoder.decode(new byte[]{},84));
            // Codes 1 to 4 are dispatched whenever they are reached: 1 empty name, 2 no context, 3
            // no PackageManager, 4 null PackageInfo. Only code 5 is sampled.
            EventDispatcher.dispatch(100192, null, 1, params);
        } else {
            // The name is set only after the empty check, so the code-1 report carries no package
            // name.
            params.set(StringDecoder.decode(new byte[]{},115), packageName);
            Context context = GDTADManager.getInstance().getAppContext();
            if (context == null) {
                Logger.log(StringDecoder.decode(new byte[]{},9) +packageName);
                EventDispatcher.dispatch(100192,
                        null, 2, params);
            } else {
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm == null) {
                        Logger.log(StringDecoder.decode(new byte[]{},34) +packageName);
                        EventDispatcher.dispatch(100192,
                                null, 3, params);
                    } else {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            return packageInfo.versionName;  //APP版本号
                        }
                        Logger.log(StringDecoder2.decode(new byte[]{},170) + packageName);
                        EventDispatcher.dispatch(100192,
                                null, 4, params);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.log(StringDecoder2.decode(new byte[]{},124), e.toString());
                    // The draw falls in 0 to 9999, so a threshold of 0 or less never reports, and
                    // 10000 or more always reports.
                    int random = new Random().nextInt(10000);
                    if (random < addResultCodeThreshold) {  // 按阈值采样上报
                        EventDispatcher.dispatch(100192,
                                null, 5, params);
                    }
                }
            }
        }
        return null;
    }
}
