/*
 * Collects screen, display and host-app facts into static fields and answers queries about views,
 * orientation, battery and full-screen state. init fills the fields: refreshScreenMetrics reads
 * pixel size and density from the SDK manager's context, computeDiagonalInches derives the
 * physical diagonal, the two combine into pixels per inch, and HostAppInfo then stores the
 * package's version and install times. Getters such as getPpi return the cached values, while
 * getDensity reads the metrics again until one read has succeeded. Most lookups fall back to fixed
 * defaults (1080x1920 at density 3, a 5.0-inch diagonal, false, 0 or an empty string) instead of
 * throwing.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceInfo {
    /**
     * Physical screen diagonal in inches; 0 before init runs and 5.0 whenever it cannot be
     * measured.
     */
    private static double diagonalInches;
    private static String packageName = "";
    /**
     * Pixel sides kept in sorted order, shortSide <= longSide, so they do not change when the
     * device rotates.
     */
    private static int shortSide;
    private static int longSide;
    private static float density;
    /**
     * Set only when a read gives positive sides and density; nothing resets it to false.
     */
    private static boolean metricsReady = false;
    private static long ppi;
    /**
     * Stays -1, and versionName stays "0", until HostAppInfo.loadPackageInfo reads the package.
     */
    private static int versionCode = -1;
    private static String versionName = "0";

    /**
     * Must run before getPpi, getPackageName and the HostAppInfo time getters return real values,
     * since only this path fills them.
     */
    public static void init(Context context) {
        try {
            refreshScreenMetrics();
            diagonalInches = computeDiagonalInches();
            // Example with the fallback metrics: sqrt(1080² + 1920²) = sqrt(4852800) ≈ 2202.9
            // pixels, and 2202.9 / 5.0 rounds to a ppi of 441.
            double diagonalPixels = Math.sqrt(Math.pow(shortSide, 2) + Math.pow(longSide, 2));
            ppi = Math.round(diagonalPixels / diagonalInches);
            // A null context throws here and lands in the catch, so packageName stays empty and
            // diagonalInches is set back to 5.0 even though ppi was already computed from the
            // measured value.
            HostAppInfo.loadPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 28), e);
            diagonalInches = 5.0; // 降级默认值
        }
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the value it just stored, so callers can assign and read in one expression.
     */
    public static int setVersionCode(int versionCode) {
        return DeviceInfo.versionCode = versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String setVersionName(String versionName) {
        return DeviceInfo.versionName = versionName;
    }

    public static long getPpi() {
        return ppi;
    }

    /**
     * Returns {right, bottom} of the view's visible area in global coordinates, as filled in by
     * getGlobalVisibleRect.
     */
    public static int[] getVisibleBottomRight(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    public static float getDensity() {
        // Reads again while no read has succeeded; with a null SDK context every call repeats the
        // read and returns the fallback density of 3.
        if (density <= 0 || !metricsReady) {
            refreshScreenMetrics();
        }
        return density;
    }

    /**
     * Both dp dimensions come from DensityUtils, using the context held by the SDK manager instead
     * of one passed in.
     */
    public static int getScreenHeightDp() {
        return DensityUtils.getScreenHeightDp(AdSdkManager.getInstance().getContext());
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Index 1 of getLocationOnScreen's output is the top edge's y in screen pixels.
     */
    public static int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int[] getViewLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int getScreenWidthDp() {
        return DensityUtils.getScreenWidthDp(AdSdkManager.getInstance().getContext());
    }

    /**
     * A null context, resources or configuration counts as portrait, and so does any orientation
     * other than landscape.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources res = context.getResources();
        if (res == null) {
            return false;
        }
        Configuration conf = res.getConfiguration();
        if (conf == null) {
            return false;
        }
        return conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getBatteryCapacity(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                //获取BatteryManager 对象
                BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(StringDecoder.decode(new byte[]{-71, -40, -84, -40, -67, -49, -74, -37, -70, -44, -75, -46, -73, -59}, 219));
                // The capacity is the charge percentage as text; a missing service gives "0",
                // while an older API level or an exception falls through to "".
                return String.valueOf(mBatteryManager != null ? mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0);
            } catch (Exception e) {
                LogUtil.logWarn(StringDecoder2.decode(new byte[]{}, 203), "" + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Settings.System.getInt without a default throws when the key is absent, so a missing setting
     * and any other failure both give 0.
     */
    public static int getSystemSettingInt(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int value = 0;
        try {
            value = Settings.System.getInt(resolver, StringDecoder2.decode(new byte[]{}, 232));
        } catch (Exception e) {
        }
        return value;
    }

    public static String getVivoShellOutput() {
        if (SystemUtils.isVivoPhone()) {
            // Output of readShellOutputLineAlt comes first. A process that prints nothing makes
            // readLine return null, and string concatenation then inserts the text "null".
            return readShellOutputLineAlt() + readShellOutputLine();
        }
        return "";
    }

    /**
     * 执行shell命令并返回输出的第一行，失败时返回空字符串
     */
    @Nullable
    private static String readShellOutputLine() {
        String line;
        BufferedReader reader = null;
        // Starts a process through Runtime.exec and keeps only the first line of its standard
        // output, read with a 1024-character buffer.
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder2.decode(new byte[]{}, 122));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            // Closed here and again in finally; a second close of a BufferedReader has no effect.
            reader.close();
        } catch (Exception e) {
            // The finally block still runs before this empty string is returned.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
                reader = null;
            }
        }
        return line;
    }

    /**
     * 执行shell命令并返回输出的第一行，失败时返回空字符串
     */
    @Nullable
    private static String readShellOutputLineAlt() {
        String line;
        BufferedReader reader = null;
        try {
            // Same steps as readShellOutputLine, but with a different command string.
            Process process = Runtime.getRuntime().exec(StringDecoder2.decode(new byte[]{}, 114));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
                reader = null;
            }
        }
        return line;
    }

    /**
     * 刷新屏幕尺寸与密度
     */
    private static void refreshScreenMetrics() {
        try {
            // The early return also skips the debug log below and leaves metricsReady false, so
            // getDensity will try again.
            if (AdSdkManager.getInstance().getContext() == null) {
                shortSide = 1080;
                longSide = 1920;
                density = 3;
                return;
            } else {
                int xPixels = AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
                int yPixels = AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;

                // Sorting by size makes the result independent of orientation: a landscape
                // 2400x1080 read stores shortSide 1080 and longSide 2400.
                if (yPixels < xPixels) {
                    longSide = xPixels;
                    shortSide = yPixels;
                } else {
                    longSide = yPixels;
                    shortSide = xPixels;
                }

                density = AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics().density;

                // A zero or negative value keeps metricsReady false, so the cached values are not
                // treated as final.
                if (shortSide > 0 && longSide > 0 && density > 0) {
                    metricsReady = true;
                }
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 16), e);
            // Fallback after a failed read; metricsReady is not set, so a later getDensity call
            // reads again.
            shortSide = 1080;
            longSide = 1920;
            density = 3;
        }

        String strLog = StringDecoder2.decode(new byte[]{}, 248) + shortSide + StringDecoder2.decode(new byte[]{}, 159) + longSide +
                StringDecoder2.decode(new byte[]{}, 210) + density;
        LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 237), strLog);
    }

    public static boolean isFullScreen(Activity activity) {
        // Starts at true, but every branch below assigns its own result, so this value is never
        // returned unchanged.
        boolean isFullScreen = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  //判断安卓R版本及以上的全面屏检测方式
                Window win = activity.getWindow();
                try {
                    Method m = null;
                    Class cl = win.getClass();
                    // On API 30 and above the window's superclass is searched for a declared
                    // method with the decoded name; the loop keeps the last match.
                    if (cl != null && cl.getSuperclass() != null) {
                        Method[] ms = cl.getSuperclass().getDeclaredMethods();
                        for (Method declared : ms) {
                            if (declared != null) {
                                String targetName = StringDecoder2.decode(new byte[]{}, 38);
                                if (targetName.equals(declared.getName())) {
                                    m = declared;
                                }
                            }
                        }
                    }
                    if (m != null) {
                        // The first method is called with no arguments on the window, and the
                        // object it returns is then searched for a second method by name.
                        Object jk = m.invoke(win);
                        if (jk != null) {
                            Class jc = jk.getClass();
                            for (Method candidate : jc.getDeclaredMethods()) {
                                if (candidate != null) {
                                    String targetName = StringDecoder.decode(new byte[]{}, 174);
                                    if (targetName.equals(candidate.getName())) {
                                        m = candidate;
                                    }
                                }
                            }
                            // The result is cast to Boolean; a call that throws or returns another
                            // type falls into the catch below and gives false.
                            isFullScreen = (Boolean) m.invoke(jk);//定义变量接收m和jk
                        } else {
                            isFullScreen = false;
                        }
                    } else {
                        LogUtil.logError(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 31));
                        isFullScreen = false;
                    }
                } catch (Exception e) {
                    LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 184), e);
                    isFullScreen = false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {  //判断安卓9.0以上的全面屏检测方式
                // API 28 and 29 use a public no-argument method looked up by class and method
                // name; a null result means the call failed and counts as not full-screen.
                Object ocl = invokeMethodByName(activity, StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 173));
                if (ocl != null) {
                    isFullScreen = (Boolean) ocl;
                } else {
                    isFullScreen = false;
                }
            } else {//判断安卓9.0以下的全面屏检测方式
                Object result = invokeMethodByName(activity, StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 101));
                // Below API 28 only an Integer result equal to 2 counts as full-screen; null or
                // any other value gives false.
                isFullScreen = result != null && ((Integer) result).intValue() == 2;
            }
        } catch (Throwable th) {
            isFullScreen = false;
        }

        String strLog = StringDecoder2.decode(new byte[]{}, 179) + isFullScreen;
        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 209), strLog);

        return isFullScreen;
    }

    /**
     * 计算屏幕尺寸（手机屏幕的对角线尺寸）
     *
     * @return 屏幕尺寸
     */
    private static double computeDiagonalInches() {
        // getRealSize needs API 17, so older devices get the 5.0-inch default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 5.0;
        }
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null) {
            return 5.0;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 8));
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // The real size includes the system bars, unlike the widthPixels and heightPixels used
            // by refreshScreenMetrics.
            display.getRealSize(point);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Each axis is converted to inches as pixels over dpi, then combined by Pythagoras:
            // 1080/400 = 2.7 and 1920/400 = 4.8 give sqrt(7.29 + 23.04) ≈ 5.51 inches.
            double x = Math.pow(point.x / dm.xdpi, 2);
            double y = Math.pow(point.y / dm.ydpi, 2);
            return Math.sqrt(x + y);
        } catch (Exception exception) {
            LogUtil.logWarn(StringDecoder2.decode(new byte[]{}, 54), "" + exception.getMessage());
            return 5.0;
        }
    }

    /**
     * Returns the width the screen would have held upright: heightPixels in landscape and
     * widthPixels otherwise. Each missing piece falls back to 1080 dp converted by
     * DensityUtils.dpToPx.
     */
    public static int getPortraitScreenWidth(Context context) {
        if (context == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        Configuration conf = resources.getConfiguration();
        if (conf == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        return (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * Unlike getPortraitScreenWidth, this gives the width in the current orientation; the
     * configuration is read only to check that it is not null.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }
        if (resources.getConfiguration() == null) {
            return DensityUtils.dpToPx(context, 1080.0F);
        }

        return dm.widthPixels;
    }

    /**
     * Version code and name are stored in the outer class through its setters, while the install
     * and update times are kept here.
     */
    public static class HostAppInfo {
        /**
         * Both stay 0 until loadPackageInfo succeeds.
         */
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        public static void loadPackageInfo(Context context) {
            PackageManager pm = context.getPackageManager();
            // An early return here leaves every value at its default: version -1, name "0" and
            // both times 0.
            if (pm == null) {
                return;
            }
            try {
                // Flags 0 request only the basic package fields, which include the version and
                // both timestamps.
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    DeviceInfo.setVersionCode(packageInfo.versionCode);
                    DeviceInfo.setVersionName(packageInfo.versionName);
                    firstInstallTime = packageInfo.firstInstallTime;
                    lastUpdateTime = packageInfo.lastUpdateTime;
                }
            } catch (Exception e) {
                // A failed lookup is only logged at debug level; values from any earlier
                // successful load are kept.
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 187) + e);
            }
        }


        public static int getVersionCode() {
            return DeviceInfo.getVersionCode();
        }

        public static String getVersionName() {
            return DeviceInfo.getVersionName();
        }


        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

    }

    /**
     * 通过反射调用指定类的无参方法，失败时返回null
     */
    private static Object invokeMethodByName(final Object obj, final String className, final String methodName) {
        // Loads the class by name and finds a public no-argument method, inherited ones included.
        // It then calls that method on obj, which must be an instance of that class.
        try {
            Class<?> classOne = Class.forName(className);
            Method getMethod = classOne.getMethod(methodName);
            if (getMethod != null) {
                getMethod.setAccessible(true);
                return getMethod.invoke(obj);
            }
        } catch (Exception e) {
            // The message is thrown away, so a missing class, a missing method or a failed call
            // each give null.
            e.getMessage();
        }
        return null;
    }

}
