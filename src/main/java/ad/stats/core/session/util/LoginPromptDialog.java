package ad.stats.core.session.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginPromptDialog {
	/**
	 * Extract String value from input JSON object.
	 * @param json json object
	 * @param key field key
	 * @param defValue default value
	 * @return either json value or default value
	 */
	public static String stringOrDefault(JSONObject json, String key, String defValue) {
		if (json.has(key)) {
			try {
				return json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}

	/**
	 * Extract Integer value from input JSON object.
	 * @param json json object
	 * @param key field key
	 * @param defValue default value
	 * @return either json value or default value
	 */
	public static int intOrDefault(JSONObject json, String key, int defValue) {
		if (json.has(key)) {
			try {
				return json.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
}
