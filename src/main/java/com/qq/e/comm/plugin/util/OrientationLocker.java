/*
 * Pins an activity to the orientation it is showing now and later puts back the orientation it had
 * asked for before. lockOrientation acts only when the activity's requested orientation is one of
 * the sensor-driven or unspecified values. It then reads the current configuration and display
 * rotation to choose between the normal and reversed form. It records the old value in a weak map
 * keyed by activity, and restoreOrientation writes every recorded value back and empties the map.
 * The try variants wrap the same calls and log IllegalStateException instead of throwing it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrientationLocker {

	/**
	 * Requested orientations that can follow the sensor; only activities asking for one of these
	 * are locked.
	 */
	private final static Set<Integer> supportedOrientations;

	// Same value as ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
	private final static int SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 8;

	// Display rotation values, see Surface
	private final static int ROTATION_90 = 1;
	private final static int ROTATION_270 = 3;

	static {
		if (Build.VERSION.SDK_INT >= 18) {
			// SCREEN_ORIENTATION_FULL_USER is only available from API 18
			supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(
			        Arrays.asList(new Integer[] {
					        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
					        ActivityInfo.SCREEN_ORIENTATION_USER,
					        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
					        ActivityInfo.SCREEN_ORIENTATION_SENSOR,
					        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
			        })));
		} else {
			supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(
			        Arrays.asList(new Integer[] {
					        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
					        ActivityInfo.SCREEN_ORIENTATION_USER,
					        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
					        ActivityInfo.SCREEN_ORIENTATION_SENSOR
			        })));
		}
	}

	/**
	 * Weak keys let an activity that has been garbage collected drop out without a restore call.
	 */
	private Map<Activity, Integer> originalOrientations;

	public OrientationLocker() {
		originalOrientations = new WeakHashMap<Activity, Integer>(1);
	}

	/**
	 * The reversed orientations are used only above API 8; at 8 or below the plain landscape or
	 * portrait value is always chosen.
	 */
	private boolean isApiLevelAboveEight() {
		return Build.VERSION.SDK_INT > 8;
	}

	public void tryLockOrientation(Activity activity) {
		try {
			lockOrientation(activity);
		} catch (IllegalStateException ex) {
			Logger.log(StringDecoder.decode(new byte[]{}, 19), ex);
		}
	}

	public void tryRestoreOrientation() {
		try {
			restoreOrientation();
		} catch (IllegalStateException ex) {
			Logger.log(StringDecoder.decode(new byte[]{}, 8), ex);
		}
	}

	public void lockOrientation(Activity activity) {
		int requestedOrientation = activity.getRequestedOrientation();
		// An already fixed orientation is left alone and not recorded. A second lock call on the
		// same activity therefore finds the fixed value it set and skips, so the first recorded
		// original is kept.
		if (supportedOrientations.contains(requestedOrientation)) {
			int orientation = activity.getResources().getConfiguration().orientation;
			int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

			Logger.log(StringDecoder2.decode(new byte[]{}, 196)
			        + (orientation == Configuration.ORIENTATION_LANDSCAPE
			                ? StringDecoder2.decode(new byte[]{}, 47)
			                : StringDecoder2.decode(new byte[]{}, 31))
			        + StringDecoder2.decode(new byte[]{}, 169) + rotation, new Object[0]);

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Example: a landscape configuration with rotation 3 (270) gives reverse landscape
				// (8), and with rotation 1 it gives plain landscape.
				if (isApiLevelAboveEight() &&
				        (rotation == Surface.ROTATION_180 || rotation == OrientationLocker.ROTATION_270)) {

					activity.setRequestedOrientation(SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else {
				// Example: a portrait configuration with rotation 2 (180) or 1 (90) gives reverse
				// portrait, and with rotation 0 it gives plain portrait.
				if (isApiLevelAboveEight() &&
				        (rotation == Surface.ROTATION_180 || rotation == OrientationLocker.ROTATION_90)) {

					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}

			originalOrientations.put(activity, requestedOrientation);
		}
	}

	public void restoreOrientation() {
		if (originalOrientations == null) {
			Logger.log(StringDecoder.decode(new byte[]{}, 118));
			return;
		}

		// More than one locked activity is only logged; every entry is still restored below.
		if (originalOrientations.size() > 1) {
			Logger.log(StringDecoder2.decode(new byte[]{}, 226));
		}

		for (Activity activity : originalOrientations.keySet()) {
			if (activity != null) {
				// The stored Integer is unboxed back into the int orientation that the activity
				// had requested before locking.
				activity.setRequestedOrientation(originalOrientations.get(activity));
			}
		}
		// Clearing makes a repeat restore call do nothing until the next successful lock.
		originalOrientations.clear();
	}
}
