/*
 * Follows the device's physical rotation through an OrientationEventListener and pins the activity
 * to portrait, landscape or reverse landscape to match, telling an optional callback each time the
 * pinned orientation changes. toggleOrientation lets the user switch between portrait and
 * landscape by hand and sets a lock, so the sensor does not switch the screen straight back. The
 * listener keeps the lock until a reading matches the toggled state, with landscapeFlag and
 * reverseFlag also allowing it to clear. The listener only runs after setEnabled(true), and
 * release stops it and drops the activity.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrientationController {

	private boolean                     orientationLocked;
	/**
	 * 0 is portrait, 1 landscape and 2 reverse landscape, matching the orientation last requested
	 * on the activity.
	 */
	private int                         currentState;
	private int                         previousState;
	private boolean                     landscapeFlag;
	private boolean                     reverseFlag;
	private OrientationEventListener    orientationListener = null;
	private OrientationCallback         callback;
	private WeakReference<Activity>     activityRef;
	private boolean                     enabled;

	public interface OrientationCallback {
		/**
		 * Device changed to reverse landscape.
		 */
		public void onReverseLandscape();

		/**
		 * Device changed to portrait.
		 */
		public void onPortrait();

		/**
		 * Device changed to landscape.
		 */
		public void onLandscape();

	}

	public OrientationController(Activity activity) {
		// Only a weak reference is kept, so the controller does not keep the activity alive, while
		// the listener uses the application context.
		activityRef = new WeakReference<Activity>(activity);
		createListener(activity.getApplicationContext());
	}

	private void createListener(final Context context) {
		if (orientationListener == null) {
			orientationListener = new OrientationEventListener(context) {

				@Override
				public void onOrientationChanged(int orientation) {
					// The setting is read on each sensor event and counts as on only when it
					// equals 1; a missing setting reads as 0, which ignores all readings.
					boolean autoRotateOn = (Settings.System.getInt(context.getContentResolver(),
							StringDecoder2.decode(new byte[]{}, 151), 0) == 1);
					if (autoRotateOn) {
						// Bands in degrees: 0–30 or 330 and up is portrait, 240–300 landscape,
						// 61–119 reverse landscape; any other angle, including a -1 unknown
						// reading, returns without changes.
						if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
							// portrait
							if (orientationLocked) {
								// After a toggle to portrait, currentState is 0, so the first
								// upright reading releases the lock. After a toggle to landscape,
								// the lock holds until landscapeFlag has been set.
								if (currentState <= 0 || landscapeFlag) {
									reverseFlag = true;
									orientationLocked = false;
									currentState = 0;
								}
								return;
							}
							if (currentState <= 0) {
								return;
							}
							previousState = 1;
							if (callback != null) {
								callback.onPortrait();
							}

							// currentState changes only while the activity is still alive;
							// otherwise the callback has fired but the state stays the same.
							if (activityRef != null && activityRef.get() != null) {
								activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								currentState = 0;
							}
						} else if ((orientation >= 240 && orientation <= 300)) {
							// landscape
							if (orientationLocked) {
								// After a toggle to landscape, currentState is 1, so the first
								// landscape reading releases the lock and sets landscapeFlag;
								// reverseFlag left set by an earlier portrait release also
								// releases it.
								if (currentState == 1 || reverseFlag) {
									orientationLocked = false;
									landscapeFlag = true;
									currentState = 1;
								}
								return;
							}
							if (currentState == 1) {
								return;
							}
							previousState = 0;
							if (callback != null) {
								callback.onLandscape();
							}

							if (activityRef != null && activityRef.get() != null) {
								activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								currentState = 1;
							}
						} else if ((orientation > 60 && orientation < 120)) {
							// reverse landscape
							if (orientationLocked) {
								if ((currentState == 2) || reverseFlag) {
									orientationLocked = false;
									landscapeFlag = true;
									currentState = 2;
								}
								return;
							}
							if (currentState == 2) {
								return;
							}
							previousState = 0;
							if (callback != null) {
								callback.onReverseLandscape();
							}

							if (activityRef != null && activityRef.get() != null) {
								activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
								currentState = 2;
							}
						} else {
							return;
						}
						// Reached only after a portrait, landscape or reverse landscape reading
						// that was not locked and changed the state.
						orientationLocked = false;
					}
				}
			};
		}
	}

	/**
	 * After this call, activityRef is null, so toggleOrientation only logs and returns.
	 */
	public void release() {
		if (orientationListener != null) {
			orientationListener.disable();
			activityRef = null;
		}
	}

	public void setCallback(OrientationCallback callback) {
		this.callback = callback;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			// The listener is built in the constructor, so it is never null here.
			orientationListener.enable();
		} else {
			orientationListener.disable();
		}
	}

	/**
	 * Toggle requested orientation between LANDSCAPE and PORTRAIT
	 */
	public void toggleOrientation() {
		// Sets the lock before switching, so sensor readings that still show the old pose are
		// ignored until the device matches.
		if (activityRef == null) {
			Logger.log(StringDecoder.decode(new byte[]{}, 240));
			return;
		}
		
		orientationLocked = true;
		// Any state other than 0, including reverse landscape (2), toggles to portrait.
		if (currentState == 0) { // portrait
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				OrientationCallback callback = this.callback;
				if (callback != null) {
					callback.onLandscape();
				}
				currentState = 1;
				landscapeFlag = false;
			}
		} else { // landscape
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				OrientationCallback callback = this.callback;
				if (callback != null) {
					callback.onPortrait();
				}
				currentState = 0;
				reverseFlag = false;
			}
		}
	}
}
