/*
 * Keeps, for each task ID, the last lifecycle stage of every activity in that task as a number: 1
 * created, 2 started, 3 resumed, 4 paused, 5 stopped, and 6 destroyed during a configuration
 * change. Entries are keyed by the activity's hashCode. The single instance from getInstance has
 * to be registered as an Application callback before the maps fill. onActivityCreated looks at the
 * newest entry in the task's map to drop a configuration-change leftover or to record the active
 * hash, and onActivityDestroyed removes or marks entries.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * Task ID to a LinkedHashMap of activity hashCode to its latest stage number. The field is
	 * public, so other code can read it directly.
	 */
	public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<>();

	/**
	 * Hash of an activity that was created while the task's newest recorded activity was stopped.
	 * It is 0 at start and is reset to 0 when that activity is destroyed.
	 */
	private int activeActivityHash;

	/**
	 * volatile so that the double-checked locking in getInstance never publishes a half-built
	 * object to another thread.
	 */
	private static volatile ActivityLifecycleTracker instance;

	private ActivityLifecycleTracker() {
	}

	/**
	 * Creates the task's map on first use, so destroy and query calls for an unseen task still get
	 * an empty map.
	 */
	private LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
		LinkedHashMap<Integer, Integer> stateMap = activityStates.get(activity.getTaskId());
		if (null == stateMap) {
			stateMap = new LinkedHashMap<>();
			activityStates.put(activity.getTaskId(), stateMap);
		}
		return stateMap;
	}

	private void setState(Activity activity, int state) {
		LinkedHashMap<Integer, Integer> stateMap = getStateMap(activity);
		// Putting an existing key again only changes its value and keeps its original position in
		// the LinkedHashMap.
		stateMap.put(activity.hashCode(), state);
	}

	private void logEvent(Activity activity, String event) {
	}

	public static ActivityLifecycleTracker getInstance() {
		if (instance == null) {
			synchronized (ActivityLifecycleTracker.class) {
				if (instance == null) {
					instance = new ActivityLifecycleTracker();
				}
			}
		}
		return instance;
	}

	/**
	 * Walks every entry and keeps the final one, or returns null for an empty map. Since
	 * re-putting a key does not reorder it, this is the activity first recorded most recently, not
	 * the one updated most recently.
	 */
	private Map.Entry<Integer, Integer> getLastState(Activity activity) {
		LinkedHashMap<Integer, Integer> stateMap = getStateMap(activity);
		Set<Map.Entry<Integer, Integer>> entries = stateMap.entrySet();
		Map.Entry<Integer, Integer> ret = null;
		for (Map.Entry<Integer, Integer> entry : entries) {
			ret = entry;
		}
		return ret;
	}

	public int getActiveActivityHash() {
		return activeActivityHash;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Example: activity A in task 7 rotates, so A is destroyed with a configuration change and
		// stored as A:6. When the new instance B is created, the last entry is A:6, which is
		// removed before B:1 is added. If the last entry were instead stopped (5), B's hash would
		// become the active one.
		Map.Entry<Integer, Integer> lastState = getLastState(activity);
		if (null != lastState) {
			// 上次因配置变更而销毁留下的记录，清理
			if (lastState.getValue() == 6) {
				LinkedHashMap<Integer, Integer> stateMap = getStateMap(activity);
				stateMap.remove(lastState.getKey());
			} else if (lastState.getValue() == 5) {
				activeActivityHash = activity.hashCode();
			}
		}

		logEvent(activity, StringDecoder2.decode(new byte[]{},
				10));
		setState(activity, 1);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		logEvent(activity, StringDecoder2.decode(new byte[]{},
				221));
		setState(activity, 2);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		logEvent(activity, StringDecoder2.decode(new byte[]{},
				51));
		setState(activity, 3);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		logEvent(activity, StringDecoder2.decode(new byte[]{},
				241));
		setState(activity, 4);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		logEvent(activity, StringDecoder.decode(new byte[]{},
				62));
		setState(activity, 5);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// During a configuration change the entry is kept with stage 6, so the recreated instance
		// can find and remove it. Otherwise the entry is dropped at once.
		if (activity.isChangingConfigurations()) {
			setState(activity, 6);
		} else {
			LinkedHashMap<Integer, Integer> stateMap = getStateMap(activity);
			stateMap.remove(activity.hashCode());
		}
		// Clears the active hash only when the activity being destroyed is the one recorded.
		if (activity.hashCode() == activeActivityHash) {
			activeActivityHash = 0;
		}
		logEvent(activity, StringDecoder2.decode(new byte[]{},
				227));
	}
}
