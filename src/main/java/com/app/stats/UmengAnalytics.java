/*
 * Adapts the app's analytics interface onto the Umeng SDK. applicationOnCreate pre-initialises
 * UMConfigure, and init starts the SDK once through AnalyticsHelper. The onResume, onPause and
 * onDestroy hooks forward to MobclickAgent only after init has run. Custom events are normalised
 * by AnalyticsHelper before reaching MobclickAgent.onEventObject, while game economy and level
 * calls go straight to UMGameAgent, with pay sources remapped by convertPayType. The inited flag
 * is the only mutable state shared across calls.
 */
package com.app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import adsdk.core.analytics.support.AnalyticsHelper;
import adsdk.core.base.util.tools.ManifestMetaData;
import ad.stats.core.common.util.Logger;

public class UmengAnalytics extends app.net.client.StringDecoder2 {
	private static final String TAG = null;

	/**
	 * Set by init and read by the lifecycle hooks, which skip the SDK until init has been called
	 * at least once.
	 */
	private boolean inited = false;

	public UmengAnalytics() {
	}

	@Override
	public void applicationAttachBaseContext(Application app) {
	}

	@Override
	public void applicationOnCreate(Application app) {
		// Passes a manifest meta-data value and the cached device id to UMConfigure.preInit; this
		// runs whatever the inited flag says.
		UMConfigure.preInit(app, ManifestMetaData.read(app, StringDecoder2.decode(new byte[]{}, 154)), DeviceInfo.getCachedDeviceId());
	}

	@Override
	public boolean init(Context context) {
		// AnalyticsHelper.initSdk runs on the first call only; later calls just return true.
		if (!inited) {
			AnalyticsHelper.initSdk(context);
		}
		inited = true;
		return true;
	}

	/**
	 * Returns a two-slot array with the device id at index 0 and the MAC at index 1. With a null
	 * context, or if a lookup throws, the remaining slots stay null, so callers must null-check
	 * each entry.
	 */
	public static String[] getTestDeviceInfo(Context context) {
		String[] deviceInfo = new String[2];
		if (context != null) {
			try {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			} catch (Exception e) {
			}
		}
		return deviceInfo;
	}

	@Override
	public void onCreate(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
		if (!inited) {
			return;
		}
		MobclickAgent.onResume(act);
	}

	@Override
	public void onPause(Activity act) {
		if (!inited) {
			return;
		}
		MobclickAgent.onPause(act);
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy(Activity act) {
		if (!inited) {
			return;
		}
		MobclickAgent.onKillProcess(act);
	}

	@Override
	public void event(Context context, String action) {
		// The cast selects the map overload, so the event is sent with no attributes.
		event(context, action, (HashMap<String,String>)null);
	}

	@Override
	public void event(Context context, String action, String label) {
		// The label is stored under the action as its key, so event(ctx, "x", "y") sends the map
		// {x=y}.
		HashMap<String,String> map = new HashMap<>();
		map.put(action, label);
		event(context, action, map);
	}

	@Override
	public void event(Context context, String action, HashMap<String,String> map) {
		// Raw map: one value may be replaced by an Integer below
		HashMap params = AnalyticsHelper.normalize(map);
		// Logs the action and the normalised params before any value is rewritten.
		Logger.log(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 137) + action + StringDecoder2.decode(new byte[]{}, 70) + params);
		// For one specific action carrying a particular key, the string value is parsed and stored
		// back as an Integer so the SDK receives a number. A non-numeric value makes parseInt
		// throw; the Throwable is only printed and the event is still sent.
		if (TextUtils.equals(action, StringDecoder2.decode(new byte[]{}, 187)) && params.containsKey(StringDecoder2.decode(new byte[]{}, 32))) {
			try {
				String coin = (String) params.get(StringDecoder.decode(new byte[]{}, 76));
				params.remove(StringDecoder.decode(new byte[]{}, 165));
				params.put(StringDecoder2.decode(new byte[]{}, 61), Integer.parseInt(coin));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// An empty map is sent as null rather than as an empty map.
		if (params.size() == 0) {
			MobclickAgent.onEventObject(context, action, null);
		} else {
			MobclickAgent.onEventObject(context, action, params);
		}
	}

	@Override
	public void eventValue(Context context, String action, HashMap<String,String> map, int number) {
		// Unlike event, the map goes to the SDK without normalisation.
		MobclickAgent.onEventValue(context, action, map, number);
	}

	@Override
	public void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	@Override
	public void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}

	@Override
	public void profileSignIn(String ID) {
		MobclickAgent.onProfileSignIn(ID);
	}

	@Override
	public void profileSignIn(String provider, String ID) {
		MobclickAgent.onProfileSignIn(provider, ID);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void pay(double money, double coin, int source) {
		// The source is remapped before reaching UMGameAgent, whereas bonus passes its source
		// through unchanged.
		UMGameAgent.pay(money, coin, convertPayType(source));
	}

	@Override
	public void pay(double money, String item, int num, double price, int source) {
		UMGameAgent.pay(money, item, num, price, convertPayType(source));
	}

	@Override
	public void buy(String item, int num, double consumCoin) {
		UMGameAgent.buy(item, num, consumCoin);
	}

	@Override
	public void use(String item, int num, double consumCoin) {
		UMGameAgent.use(item, num, consumCoin);
	}

	@Override
	public void bonus(double coin, int source) {
		UMGameAgent.bonus(coin, source);
	}

	@Override
	public void bonus(String item, int num, double consumCoin, int source) {
		UMGameAgent.bonus(item, num, consumCoin, source);
	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void finishLevel(String level, String successType) {
		UMGameAgent.finishLevel(level);
	}

	@Override
	public void failLevel(String level, String failType) {
		UMGameAgent.failLevel(level);
	}

	@Override
	public void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> list) {
		MobclickAgent.setFirstLaunchEvent(context, list);
	}

	// Maps a pay source to the source code passed to UMGameAgent.pay, falling back to 1
	private static int convertPayType(int source) {
		// Sources 1 to 29 map to 21 to 49 (5 gives 25), and 100 to 149 map to 50 to 99 (120 gives
		// 70). Any other source, such as 0, 30 or 150, gives 1.
		int ret = 1;
		// 1 - 29
		if (source >= 1 && source <= 29) {
			ret = source + 20; // 21 - 49
		} else if (source >= 100 && source < 150) {
			ret = source + 50 - 100;  // 50 - 99
		}
		// Keeps the result within 1 to 99, falling back to 1.
		if (ret > 0 && ret < 100) {
			// valid
		} else {
			ret = 1;
		}
		return ret;
	}

	@Override
	public void setDebugMode(boolean mode) {
	}

	/**
	 * The GL context is ignored, and debug mode is likewise a no-op.
	 */
	@Override
	public void setOpenGLContext(GL10 glContext) {
	}
}
