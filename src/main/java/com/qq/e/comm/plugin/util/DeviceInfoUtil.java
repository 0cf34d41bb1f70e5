/*
 * Static helpers that report device and app state: free external storage, screen size, local IP
 * address, carrier code and its class, total memory, keyguard and screen state, and whether this
 * app is in the foreground. System service names, keys and fallback strings come from
 * StringDecoder or StringDecoder2 at runtime. isForeground chains three probes: the running-task
 * check, then a per-process text file read through readFileText, then the running-process list.
 * isCompatibilityBlocked computes its answer once from settings JSON and keeps it in a static
 * field. Most failures are caught and turned into a default such as 0, false, an empty string or a
 * decoded fallback.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.constants.CharsetConstants;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {

  /**
   * Null until isCompatibilityBlocked first runs; after that it holds that first result for the
   * life of the process.
   */
  private static Boolean cachedCompatFlag;

  /**
   * Available bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes gives
   * 4,096,000. Returns 0 when the storage state does not match, the directory is missing, or
   * StatFs throws.
   */
  public static long getExternalAvailableBytes() {
    if (StringDecoder.decode(new byte[]{}, 115).equals(Environment.getExternalStorageState())) {
      File f = Environment.getExternalStorageDirectory();
      if (f != null && f.exists()) {
        try {
          StatFs stat = new StatFs(f.getPath());
          long blockSize = stat.getBlockSize();
          return stat.getAvailableBlocks() * blockSize;
        } catch (Exception e) {
        }
      }
    }
    return 0;
  }

  /**
   * Reads the whole file in CharsetConstants.CHARSET and joins lines with a decoded separator
   * placed between lines, never after the last, so lines "a" and "b" give "a", separator, "b". The
   * reader is closed in finally, and any IOException reaches the caller.
   */
  private static String readFileText(String path) throws IOException {
    BufferedReader reader = null;
    try {
      StringBuilder builder = new StringBuilder();
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), CharsetConstants.CHARSET));
      String line = reader.readLine();
      // Starts empty so the first line gets no leading separator; it is set to the decoded
      // separator after each append.
      String NEW_LINE = "";
      while (line != null) {
        builder.append(NEW_LINE).append(line);
        NEW_LINE = StringDecoder.decode(new byte[]{}
                , 51);
        line = reader.readLine();
      }
      return builder.toString();
    } finally {
      if (reader != null) {
        reader.close();
      }
    }
  }

  /**
   * Formats a decoded path template with the pid and reads it. Empty text throws IOException so
   * isForeground can fall through. Otherwise returns true unless the text contains either of two
   * decoded markers.
   */
  private static boolean checkProcessStatus(int pid) throws IOException {
    String statPath = String.format(StringDecoder.decode(new byte[]{}, 72)
            , pid);
    String stat = readFileText(statPath);

    Logger.log(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 92), stat);
    if (TextUtils.isEmpty(stat)) {
      throw new IOException(StringDecoder.decode(new byte[]{}, 55));
    }

    return !(stat.contains(StringDecoder.decode(new byte[]{}, 191)) || stat.contains
            (StringDecoder.decode(new byte[]{}, 161)));
  }

  /**
   * Last fallback for isForeground. Returns true only if a running process has
   * IMPORTANCE_FOREGROUND and a processName exactly equal to the package name. A null context, or
   * a null or empty process list, gives false.
   */
  private static boolean isAppInForeground(Context context) {
    if (context != null) {
      ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 58));
      List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
      if (appProcessInfos == null || appProcessInfos.isEmpty()) {
        return false;
      }
      String packageName = context.getPackageName();
      for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && packageName.equals(appProcessInfo.processName)) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isPlugStateIntent(Intent intent) {
    if (intent != null) {
      // The default of -1 ensures a missing extra never matches 2 or 5.
      int plugState = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 162), -1);
      return plugState == 2
              || plugState == 5;
    }
    return false;
  }

  /**
   * Returns height first, then width, so a 1080 by 2340 portrait screen gives (2340, 1080). From
   * API 17 it uses getRealMetrics; older devices fall back to getMetrics. Requires GDTADManager to
   * hold an app context.
   */
  public static Pair<Integer, Integer> getScreenSize() {
    WindowManager wm = (WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(StringDecoder.decode(new byte[]{}
            , 100));
    Display display = wm.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealMetrics(displayMetrics);
    } else {
      display.getMetrics(displayMetrics);
    }
    return new Pair<Integer, Integer>(displayMetrics.heightPixels, displayMetrics.widthPixels);
  }

  /**
   * Reads a second pid-formatted path, splits it on a decoded separator, and returns true when the
   * field at index 40 parses to 0. Empty text or fewer than 41 fields throws IOException. A
   * non-numeric field throws NumberFormatException, which is not an IOException.
   */
  private static boolean checkProcessRestricted(int pid) throws IOException {
    String statPath = String.format(StringDecoder.decode(new byte[]{}, 75)
            , pid);

    String stat = readFileText(statPath);
    Logger.log(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 27), stat);
    if (TextUtils.isEmpty(stat)) {
      throw new IOException(StringDecoder2.decode(new byte[]{}, 91));
    }

    String[] arr = stat.split(StringDecoder2.decode(new byte[]{}
            , 21));
    if (arr == null || arr.length <= 40) {
      throw new IOException(StringDecoder2.decode(new byte[]{}
              , 145));
    }
    return Integer.parseInt(arr[40]) == 0;
  }

  /**
   * Asks for one running task and compares its top activity's package with ours. A null context or
   * an empty task list throws IllegalStateException. A SecurityException from getRunningTasks also
   * reaches the caller; isForeground catches both and tries the next probe.
   */
  private static boolean isTopActivityOwnApp(Context context) throws IllegalStateException {
    if (context == null) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{}
              , 143));
    }

    ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}
            , 205));
    String packageName = context.getPackageName();

    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (tasks == null || tasks.isEmpty()) {
      throw new IllegalStateException(StringDecoder2.decode(new byte[]{}
              , 20));
    }

    ComponentName topActivity = tasks.get(0).topActivity;
    return topActivity != null && packageName.equals(topActivity.getPackageName());
  }

  /**
   * Uses the same -1 default as isPlugStateIntent, so only an extra equal to 1 or 2 gives true.
   */
  public static boolean isConnectedStateIntent(Intent intent) {
    if (intent != null) {
      int connectState = intent.getIntExtra(StringDecoder2.decode(new byte[]{}
              , 175), -1);
      return connectState == 2
              || connectState == 1;
    }
    return false;
  }

  public static Intent getStickyIntent(Context context) {
    Intent intent = null;
    if (context != null) {
      try {
        // Registering a null receiver returns the current sticky broadcast for the decoded action
        // without keeping a receiver registered.
        intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 85)));
      } catch (Exception e) {
      }
    }
    // Null if the context is null, no sticky broadcast exists, or registration threw.
    return intent;
  }

  /**
   * Mobile is checked before Wi-Fi, so when both are connected the interface address wins. A
   * connected Wi-Fi network uses WifiManager's address formatted by ipIntToString. With neither
   * connected, a missing service or missing WifiInfo, a decoded fallback is returned. Any
   * exception is logged and the current value of ip is returned.
   */
  @SuppressLint("MissingPermission")
  public static String getIpAddress() {
    String ip = StringDecoder.decode(new byte[]{}
            , 183);
    try {
      Context context = GDTADManager.getInstance().getAppContext();
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}
              , 18));
      if (connectivityManager == null) {
        ip = StringDecoder2.decode(new byte[]{}, 224);
        return ip;
      }
      NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

      if (info != null && info.isConnected()) {
        ip = getLocalIpAddress();
        Logger.log(StringDecoder2.decode(new byte[]{}, 235) + ip);
      } else if (wifiInfo != null && wifiInfo.isConnected()) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 213));
        if (wifiManager == null) {
          ip = StringDecoder2.decode(new byte[]{}, 224);
          return ip;
        }
        WifiInfo wifiInfoo = wifiManager.getConnectionInfo();
        if (wifiInfoo == null) {
          ip = StringDecoder2.decode(new byte[]{}, 224);
          return ip;
        }
        ip = ipIntToString(wifiInfoo.getIpAddress());
        Logger.log(StringDecoder2.decode(new byte[]{}, 120) + ip);
      } else {
        ip = StringDecoder2.decode(new byte[]{}, 224);
      }
    } catch (Exception e) {
      Logger.log(StringDecoder.decode(new byte[]{}, 85) + e.getMessage());
    }

    return ip;
  }

  /**
   * Takes the lowest byte first because WifiInfo stores the address little-endian. For example,
   * 0x0101A8C0 yields 192, 168, 1, 1 in that order, joined by decoded separators.
   */
  private static String ipIntToString(int ip) {
    return (ip & 0xFF) + StringDecoder.decode(new byte[]{}
            , 65) + ((ip >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}
            , 132) + ((ip >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}
            , 3)
            + (ip >> 24 & 0xFF);
  }

  /**
   * Returns an empty string when the telephony service is missing or anything throws. A null
   * context also lands in the catch and gives the empty string.
   */
  public static String getNetworkOperator(Context context) {
    String networkOperator = "";
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context
              .getSystemService(StringDecoder2.decode(new byte[]{}, 105));
      if (telephonyManager != null) {
        networkOperator = telephonyManager.getNetworkOperator();
      }
    } catch (Exception e) {
      Logger.log(StringDecoder2.decode(new byte[]{}, 43), e);
    }
    return networkOperator;
  }

  /**
   * Maps the operator code to 1 (four decoded codes), 2 or 3 (two codes each). An empty or
   * unmatched code gives 0.
   */
  public static int getNetworkOperatorType(Context context) {
    String networkOperator = getNetworkOperator(context);
    if (!TextUtils.isEmpty(networkOperator)) {
      if (networkOperator.equals(StringDecoder.decode(new byte[]{}, 254))
              || networkOperator.equals(StringDecoder.decode(new byte[]{}, 13))
              || networkOperator.equals(StringDecoder.decode(new byte[]{}, 18))
              || networkOperator.equals(StringDecoder2.decode(new byte[]{}, 54))) {
        return 1;
      } else if (networkOperator.equals(StringDecoder2.decode(new byte[]{}, 200))
              || networkOperator.equals(StringDecoder2.decode(new byte[]{}, 172))) {
        return 2;
      } else if (networkOperator.equals(StringDecoder2.decode(new byte[]{}, 202))
              || networkOperator.equals(StringDecoder2.decode(new byte[]{}, 238))) {
        return 3;
      }
    }
    return 0;
  }

  /**
   * Returns the first address, in enumeration order, that is neither loopback nor IPv6. Interface
   * order therefore decides the result when several qualify. A SocketException is logged and a
   * decoded fallback returned; other exceptions reach getIpAddress's catch.
   */
  private static String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface
              .getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
        NetworkInterface nif = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
          InetAddress ip = enumIpAddr.nextElement();
          if (!ip.isLoopbackAddress() && !(ip instanceof Inet6Address)) {
            return ip.getHostAddress();
          }
        }
      }
    } catch (SocketException ex) {
      Logger.log(StringDecoder.decode(new byte[]{}
              , 198) + ex.toString());
    }
    return StringDecoder.decode(new byte[]{}
            , 122);
  }

  /**
   * Converts bytes to whole megabytes by dividing by 1024 twice, so 3,221,225,472 bytes gives
   * 3072. Before API 16 it uses availMem instead of totalMem. A missing service gives 0.
   */
  public static int getTotalMemoryMb(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}
            , 105));

    int memoryClass = 0;
    if (manager != null) {
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      manager.getMemoryInfo(mi);
      memoryClass = (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
              ? mi.totalMem : mi.availMem) / 1024L / 1024L);
    }
    return memoryClass;
  }

  /**
   * The flag is set to FALSE before parsing, so a JSONException leaves false cached. The result is
   * true when SDK_INT is at or below the JSON's API value. Otherwise it is true when total memory
   * in MB is under the JSON's memory value. optInt yields 0 for a missing key, making both tests
   * false. For example, an API value of 19 on SDK 21 fails the first test, then 1800 MB against
   * 2048 passes the second.
   */
  public static boolean isCompatibilityBlocked() {
    if (cachedCompatFlag == null) {
      cachedCompatFlag = Boolean.FALSE;
      String jsonStr = GDTADManager.getInstance()
              .getSM().getString(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}
                      , 175));
      try {
        JSONObject jsonObject = new JSONObject(jsonStr);

        int systemApi = jsonObject.optInt(StringDecoder2.decode(new byte[]{49, 113, 98, 80, 109, 102, 121, 79, 47, 90, 84, 55, 108, 81, 61, 61, 10}, 183));
        cachedCompatFlag = Build.VERSION.SDK_INT <= systemApi;
        if (!cachedCompatFlag) {
          cachedCompatFlag = getTotalMemoryMb(GDTADManager.getInstance().getAppContext()) < jsonObject.optInt(StringDecoder2.decode(new byte[]{}, 203));
        }
      } catch (JSONException e) {
      }
    }
    return cachedCompatFlag;
  }

  /**
   * Inspects the main thread's stack whatever thread calls this. It compares the bottom-most
   * frame, the thread's entry point, against a decoded class name. An empty stack gives false.
   */
  public static boolean isCalledFromLooper() {
    StackTraceElement[] traceElements = Looper.getMainLooper().getThread().getStackTrace();
    if (traceElements != null && traceElements.length > 0) {
      StackTraceElement traceElement = traceElements[traceElements.length - 1];
      if (traceElement != null && StringDecoder.decode(new byte[]{}
              , 60).equals(traceElement.getClassName())) {
        return true;
      }
    }
    return false;
  }


  /**
   * The first probe that returns decides the answer, even when it returns false. A
   * SecurityException or IllegalStateException from the task check is logged. The existence of a
   * decoded file then picks checkProcessStatus or checkProcessRestricted. If that throws
   * IOException, isAppInForeground decides.
   */
  public static boolean isForeground(Context context) {
    try {
      return isTopActivityOwnApp(context);
    } catch (SecurityException se) {
      Logger.log(StringDecoder2.decode(new byte[]{}, 205));
    } catch (IllegalStateException ise) {
      Logger.log(ise.getMessage(), ise);
    }
    int pid = android.os.Process.myPid();
    if (new File(StringDecoder2.decode(new byte[]{}, 181))
            .exists()) {
      try {
        return checkProcessStatus(pid);
      } catch (IOException ie) {
        Logger.log(StringDecoder.decode(new byte[]{}, 191));
      }
    } else {
      try {
        return checkProcessRestricted(pid);
      } catch (IOException ie) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 100));
      }
    }
    return isAppInForeground(context);
  }

  /**
   * Returns false when the context or keyguard service is null.
   */
  public static boolean isKeyguardLocked(Context context) {
    if (context != null) {
      KeyguardManager kman = (KeyguardManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 67));
      if (kman != null) {
        return kman.inKeyguardRestrictedInputMode();
      }
    }
    return false;
  }

  public static boolean isScreenOff(Context context) {
    boolean screenOff = false;
    if (context != null) {
      // API 20 is where Display.getState was added. From there the screen counts as off if any
      // display reports STATE_OFF; an exception from getDisplays leaves it false. Older devices
      // invert PowerManager.isScreenOn.
      if (Build.VERSION.SDK_INT >= 20) {
        DisplayManager displayManager =
                (DisplayManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 112));
        if (displayManager != null) {
          Display[] displays = null;
          try {
            displays = displayManager.getDisplays();
          } catch (Exception e) {
          }
          if (displays != null && displays.length > 0) {
            for (Display display : displays) {
              if (display != null && display.getState() == Display.STATE_OFF) {
                screenOff = true;
                break;
              }
            }
          }
        }
      } else {
        PowerManager powerManager =
                (PowerManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 218));
        if (powerManager != null) {
          screenOff = !powerManager.isScreenOn();
        }
      }
    }
    return screenOff;
  }
}
