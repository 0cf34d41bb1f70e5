/*
 * Forwards analytics events to Umeng's MobclickAgent and payments to UMGameAgent as an
 * AnalyticsPlugin. initialize sets up EventHelper with the context, and onEvent later encodes its
 * maps through it. onEvent maps the incoming event name to a label and copies its parameters,
 * turning some values into integers. It then adds device identifiers from DeviceInfo, encodes the
 * map and sends it under either a composite name or the original one. The lifecycle and account
 * hooks do nothing.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import app.analytics.plugin.AnalyticsPlugin;
import app.analytics.event.support.EventHelper;
import ad.stats.core.common.util.Logger;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AnalyticsBridge extends AnalyticsPlugin
{
	/**
	 * Only seeds the loop variable tmp, which each iteration overwrites before it is read.
	 */
	private static final String nullKey = null;

	@Override
	public boolean initialize(Context context) {
		Logger.log(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 85));
		// Reports success unconditionally; nothing here can return false.
		EventHelper.init(context);
		return true;
	}

	@Override
	public void onEvent(Context context, String paramString, HashMap<String, String> paramMap) {
		Logger.log(StringDecoder2.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 202) + paramString);

		// Left raw so it can hold both Integer and String values.
		HashMap hashMap = new HashMap();
		String str;
		// The first matching name of six sets the label in str, and an unmatched name leaves str
		// empty, which later selects the pass-through send; a null paramString throws a
		// NullPointerException here.
		if (paramString.equals(StringDecoder.decode(new byte[]{}, 2))) {
			str = StringDecoder2.decode(new byte[]{}, 160);
		} else if (paramString.equals(StringDecoder.decode(new byte[]{}, 71))) {
			str = StringDecoder2.decode(new byte[]{}, 222);
		} else if (paramString.equals(StringDecoder2.decode(new byte[]{}, 133))) {
			str = StringDecoder.decode(new byte[]{}, 123);
		} else if (paramString.equals(StringDecoder2.decode(new byte[]{}, 190))) {
			str = StringDecoder.decode(new byte[]{}, 242);
		} else if (paramString.equals(StringDecoder.decode(new byte[]{}, 90))) {
			str = StringDecoder.decode(new byte[]{}, 228);
		} else if (paramString.equals(StringDecoder2.decode(new byte[]{}, 142))) {
			str = StringDecoder.decode(new byte[]{}, 206);
		} else {
			str = "";
		}
		// Copy the parameters, sending matching non-empty values as integers where they parse
		String tmp = nullKey;
		Iterator localIterator = paramMap.keySet().iterator();
		while (localIterator.hasNext()) {
			tmp =(String) localIterator.next();

			// This one key is left out of the copy entirely.
			if (StringDecoder.decode(new byte[]{}, 111).equals(tmp)) {
				continue;
			}

			String paramStr = (String) paramMap.get(tmp);

			// Only keys containing this substring are converted; "42" becomes Integer 42, while
			// "12.5" makes Integer.valueOf throw, so the string is kept, and empty or null values
			// are copied unchanged.
			if (tmp.contains(StringDecoder2.decode(new byte[]{}, 211)) && !TextUtils.isEmpty(paramStr)) {
				try {
					hashMap.put(tmp, Integer.valueOf(paramStr));
				} catch (Exception localException) {
					hashMap.put(tmp, paramStr);
				}
			} else {
				hashMap.put(tmp, paramStr);
			}
		}

		// Added after the copy, so these overwrite any parameter with the same key.
		hashMap.put(StringDecoder2.decode(new byte[]{}, 176), DeviceInfo.getBitId());
		hashMap.put(StringDecoder2.decode(new byte[]{}, 3), DeviceInfo.getAppSignature());
		hashMap.put(StringDecoder2.decode(new byte[]{}, 248), DeviceInfo.getHashedId());
		if (!TextUtils.isEmpty(DeviceInfo.getOrFetchDeviceId())) {
			hashMap.put(StringDecoder.decode(new byte[]{}, 77), DeviceInfo.getOrFetchDeviceId());
		}
		if (!TextUtils.isEmpty(DeviceInfo.getStoredString3())) {
			hashMap.put(StringDecoder.decode(new byte[]{}, 205), DeviceInfo.getStoredString3());
		}
		Logger.log(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 170) + paramString + StringDecoder.decode(new byte[]{}, 94) + str + StringDecoder2.decode(new byte[]{}, 190) + hashMap.toString());

		// The encoded map is what gets sent; hashMap itself only feeds the log line above.
		HashMap local1 = EventHelper.encodeMap(hashMap);


		if (str.length() > 0) {
			// For these three names an extra event goes out first, so they produce two events in
			// total; a missing parameter concatenates as "null".
			if (paramString.equals(StringDecoder.decode(new byte[]{}, 146)) || paramString.equals(StringDecoder2.decode(new byte[]{}, 167)) || paramString.equals(StringDecoder2.decode(new byte[]{}, 224))) {
				MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 13) + (String) paramMap.get(StringDecoder.decode(new byte[]{}, 108)) + StringDecoder2.decode(new byte[]{}, 159) + str, local1);
			}
			// The parameter value is used unless the label contains the checked substring, in
			// which case a fixed value replaces it.
			String str2 = (String) paramMap.get(StringDecoder.decode(new byte[]{}, 114));
			if (str.contains(StringDecoder.decode(new byte[]{}, 22))) {
				str2 = StringDecoder2.decode(new byte[]{}, 229);
			}
			MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 87) + (String) paramMap.get(StringDecoder.decode(new byte[]{}, 80)) + StringDecoder.decode(new byte[]{}, 194) + str2 + StringDecoder2.decode(new byte[]{}, 253) + str, local1);
		} else {
			// Events with no label pass through under their original name.
			MobclickAgent.onEventObject(context, paramString, local1);
		}
	}

	@Override
	public void onPurchase(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {
		// All five arguments are forwarded unchanged.
		UMGameAgent.pay(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
	}

	@Override
	public void onPay(double paramDouble1, double paramDouble2, int paramInt) {
		UMGameAgent.pay(paramDouble1, paramDouble2, paramInt);
	}

	/**
	 * This and the remaining hooks are empty, so these callbacks have no effect in this bridge.
	 */
	@Override
	public void onAccountEvent(Context paramContext, String paramString1, String paramString2) {
	}

	@Override
	public void onInit(Context paramContext, String paramString) {
	}

	@Override
	public void onResume(Activity paramActivity) {
	}

	@Override
	public void onPause(Activity paramActivity) {
	}

	@Override
	public void onStart(Activity paramActivity) {
	}

	@Override
	public void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
	}

	@Override
	public void onDestroy(Activity paramActivity) {
	}

}
