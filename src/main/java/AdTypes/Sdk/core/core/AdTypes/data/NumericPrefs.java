/*
 * Maps small integer slot numbers to entries in Prefs: slots 12 and 23 hold ints, and slots 19 to
 * 22, 24 and 25 hold byte arrays stored as hex strings through DeviceInfo. Setters and getters
 * switch on the same slot numbers, and each branch builds its preference key with a decoder call
 * at the time of use.
 */
package AdTypes.Sdk.core.core.AdTypes.data;

import android.content.Context;

import com.device.info.DeviceInfo;

import ad.stats.sdk.common.utils.Prefs;
import guard.strings.strings.codec.codec.KeyDecoder;
import guard.strings.strings.codec.codec.StringDecoder;

public final class NumericPrefs {


	// Preference keys are decoded at runtime.
	public static void setInt(int key, int value) {
		// Slot numbers other than 12 and 23 are ignored without any write.
		switch (key) {
		case 12: Prefs.putInt(KeyDecoder.decode(new byte[] {}, 245), value); break;
		case 23: Prefs.putInt(StringDecoder.decode(new byte[] {}, 60), value); break;
		}
	}

	/**
	 * Unknown slots, missing entries and any exception all give 0.
	 */
	public static int getInt(int key) {
		try {
			switch (key) {
			case 12: return Prefs.getInt(StringDecoder.decode(new byte[] {}, 152), 0);
			case 23: return Prefs.getInt(KeyDecoder.decode(new byte[] {}, 93), 0);
			}
		} catch (Exception e) { e.printStackTrace(); }
		return 0;
	}

	/**
	 * Only the six listed slots are written; the bytes go through DeviceInfo.toHex before storage.
	 */
	public static void setString(int key, byte[] value) {
		switch (key) { 
		case 19: Prefs.putString(KeyDecoder.decode(new byte[] {}, 149), DeviceInfo.toHex(value)); break;
		case 20: Prefs.putString(KeyDecoder.decode(new byte[] {}, 70), DeviceInfo.toHex(value)); break;
		case 21: Prefs.putString(KeyDecoder.decode(new byte[] {}, 181), DeviceInfo.toHex(value)); break;
		case 22: Prefs.putString(StringDecoder.decode(new byte[] {}, 231), DeviceInfo.toHex(value)); break;
		case 24: Prefs.putString(KeyDecoder.decode(new byte[] {}, 251), DeviceInfo.toHex(value)); break;
		case 25: Prefs.putString(KeyDecoder.decode(new byte[] {}, 183), DeviceInfo.toHex(value)); break;
		}
	}
	
	public static void init(Context context) {
	}

	/**
	 * Unknown slots return an empty array without reading Prefs; a missing entry is read as an
	 * empty string and still goes through DeviceInfo.hexToBytes.
	 */
	public static byte[] getString(int key) {
		String value = "";
		switch (key) {
		case 19: value = Prefs.getString(StringDecoder.decode(new byte[] {}, 203), ""); break;
		case 20: value = Prefs.getString(KeyDecoder.decode(new byte[] {}, 64), ""); break;
		case 21: value = Prefs.getString(KeyDecoder.decode(new byte[] {}, 233), ""); break;
		case 22: value = Prefs.getString(StringDecoder.decode(new byte[] {}, 240), ""); break;
		case 24: value = Prefs.getString(StringDecoder.decode(new byte[] {}, 113), ""); break;
		case 25: value = Prefs.getString(StringDecoder.decode(new byte[] {}, 207), ""); break;
		default: return "".getBytes(); 
		}
		return DeviceInfo.hexToBytes(value);
	}

}
