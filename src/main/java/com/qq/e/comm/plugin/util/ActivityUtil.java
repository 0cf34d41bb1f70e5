/*
 * Static helpers for activities. getActivity unwraps nested ContextWrappers to reach an Activity.
 * bringAppToFront moves this app's task forward when a setting, read with default 1, is non-zero.
 * isActivityAlive reports whether an activity is neither finishing nor destroyed.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ActivityUtil {
	/**
	 * 获取当前context对应的Activity实例
	 *
	 * @param context 上下文信息，用于依据context查找Activity
	 * @return Activity Instance. May be <code>null</code>
	 */
	public static Activity getActivity(Context context) {
		// Activity is itself a ContextWrapper, so it passes this check. The recursion stops at the
		// first Activity, or at a context that is not a wrapper, which yields null.
		if (!(context instanceof ContextWrapper))
			return null;
		return (context instanceof Activity) ? (Activity) context : getActivity(((ContextWrapper) context)
				.getBaseContext());
	}

	/**
	 * 把app的界面从手机的后台提到前台
	 */

	@SuppressLint("MissingPermission")
	public static void bringAppToFront() {
		// The setting defaults to 1, so the move runs unless the setting is explicitly 0.
		if (0 != GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{},
				202), 1)) {
			try {
				Context context = GDTADManager.getInstance().getAppContext();
				// Before Android M, permissions are granted at install time, so only newer
				// versions need the runtime check.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(StringDecoder
						.decode(new byte[]{},
								151)) == PackageManager.PERMISSION_GRANTED) {
					ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder
							.decode(new byte[]{},
									225));
					// Looks at no more than 20 running tasks and moves the first one whose top
					// activity belongs to this package.
					List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
					if (tasks != null) {
						for (ActivityManager.RunningTaskInfo task : tasks) {
							if (context.getPackageName().equals(task.topActivity.getPackageName())) {
								am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as a SecurityException or a task with no top activity, is
				// logged and swallowed, so the caller never sees an exception.
				Logger.error(StringDecoder2.decode(new byte[]{},
						107), e);
			}
		}
	}


	/**
	 * 判断一个activity是否还alive
	 */
	public static boolean isActivityAlive(Activity activity) {
		if (activity == null) {
			return false;
		}
		// Activity.isDestroyed exists only from API 17, so older versions can check only
		// isFinishing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return !activity.isFinishing() && !activity.isDestroyed();
		} else {
			return !activity.isFinishing();
		}
	}

}
