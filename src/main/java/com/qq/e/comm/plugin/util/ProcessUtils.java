/*
 * Builds report parameters and JSON describing login, user, process and thread details, and finds
 * the current process name through ActivityManager. buildLoginParams and buildUserInfoParams each
 * copy four matching fields (app id, login type, open id, extra info) from their argument into a
 * chained ReportParams, and return null for a null argument. getCurrentProcessName supplies both
 * buildThreadInfo and isMainProcess.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.model.UserInfo;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Desc: 进程相关的工具类
 */
public class ProcessUtils {
  public static int getStaticOne() {
    return 1;
  }

  /**
   * 登录相关的参数
   */
  public static ReportParams buildLoginParams(LoadAdParams loadAdParams) {
    // The value returned is whatever the last chained put returns, holding all four entries.
    return null == loadAdParams ? null
        : new ReportParams()
            .put(StringDecoder.decode(new byte[]{24, 121}, 116),
                loadAdParams.getLoginAppId())
            .put(StringDecoder.decode(new byte[]{-82, -38}, 194),
                loadAdParams.getLoginType())
            .put(StringDecoder.decode(new byte[]{}, 52),
                loadAdParams.getLoginOpenid())
            .put(StringDecoder.decode(new byte[]{}, 190),
                loadAdParams.getExtraInfo());
  }

  /**
   * 用户信息
   */
  public static ReportParams buildUserInfoParams(UserInfo userInfo) {
    return null == userInfo ? null
        : new ReportParams().put(StringDecoder.decode(new byte[]{0, 97}, 108),
            userInfo.getLoginAppId())
            .put(StringDecoder2.decode(new byte[]{}, 25), userInfo.getLoginType())
            .put(StringDecoder.decode(new byte[]{-97, -16}, 243),
                userInfo.getLoginOpenId())
            .put(StringDecoder2.decode(new byte[]{}, 36), userInfo.getExtraInfo());
  }

  public static String getCurrentProcessName(Context context) {
    int pid = Process.myPid();
    ActivityManager mActivityManager =
        (ActivityManager) context.getSystemService(StringDecoder2.decode(
            new byte[]{}, 224));

    // A null ActivityManager or process list skips the search and falls through to the decoded
    // default name instead of throwing.
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
        mActivityManager == null ? null : mActivityManager.getRunningAppProcesses();
    if (null != runningAppProcesses) {
      for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
        // Entries are matched by pid alone, and the first entry with this process's pid is
        // returned.
        if (appProcess.pid == pid) {
          return appProcess.processName;
        }
      }
    }
    // This fixed decoded name is what isMainProcess compares against the package name when no
    // process entry matched.
    return StringDecoder2.decode(new byte[]{}, 138);
  }

  /**
   * 线程和进程相关的信息
   *
   * @param thisObject 当前对象，用来获取当前对象的HashCode（thiz）
   */
  public static JSONObject buildThreadInfo(Context context, Object thisObject) {
    JSONObject threadInfo = new JSONObject();
    // A JSONException stops the remaining puts, so the object may hold only the fields added
    // before it. It is still returned and is never null.
    try {
      threadInfo.put(StringDecoder2.decode(new byte[]{}, 152), Process.myPid());
      threadInfo.put(StringDecoder2.decode(new byte[]{}, 164),
          getCurrentProcessName(context));
      threadInfo.put(StringDecoder.decode(new byte[]{33, 69}, 85),
          Thread.currentThread().getId());
      threadInfo.put(StringDecoder2.decode(new byte[]{}, 176),
          Thread.currentThread().getName());
      // The hash code field is added only for a non-null object, so passing null produces one
      // field fewer.
      if (null != thisObject) {
        threadInfo.put(StringDecoder2.decode(new byte[]{}, 189),
            thisObject.hashCode());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return threadInfo;
  }

  public static boolean isMainProcess(Context context) {
    // The main process is the one whose name equals the application's package name.
    // TextUtils.equals tolerates null on either side.
    return TextUtils.equals(context.getApplicationContext().getPackageName(),
        getCurrentProcessName(context));
  }
}
