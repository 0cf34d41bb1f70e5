/*
 * Reads floating-zone settings for ads. It looks up a display color for each ad in a JSON array
 * held in the SDK settings. It parses a floating-zone JSON object into a DpaFloatingZone. It also
 * checks that an ad carries a zone with both a title and content. parseFloatingZone and
 * hasValidZone apply the same title-and-content rule, so any zone the parser returns passes the
 * check.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class FloatingZoneUtil {
    public static int getConfiguredColor(BaseAdInfo baseAdInfo) {
        int i = 0;
        // Default color, returned unchanged when the ad is null, when no entry matches the key, or
        // when parsing fails before any match.
        int parseColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 174));
        if (baseAdInfo != null) {
            // This settings value is read as a JSON array of objects that map keys to color
            // strings. An empty value is replaced by built-in default array text.
            String string = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 93));
            Logger.debug(StringDecoder.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 73) + string);
            String c0 = TextUtils.isEmpty(string) ? StringDecoder2.decode(new byte[]{}, 86) : string;
            // Ads of type 25 share one fixed key, and every other ad looks up its own config key.
            String c02 = baseAdInfo.getAdType() != 25 ? baseAdInfo.getConfigKey() : StringDecoder.decode(new byte[]{}, 251);
            try {
                JSONArray jSONArray = new JSONArray(c0);
                int length = jSONArray.length();
                // The last entry that defines a color for the key wins.
                while (true) {
                    int i2 = i;
                    if (i2 >= length) {
                        break;
                    }
                    String optString = jSONArray.getJSONObject(i2).optString(c02);
                    if (!TextUtils.isEmpty(optString)) {
                        // Color.parseColor throws on an unrecognised format. The catch below then
                        // keeps the color parsed last, and later entries are not examined.
                        parseColor = Color.parseColor(optString);
                    }
                    i = i2 + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject jSONObject) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        // The JSON object must be non-null, since optString is called on it directly.
        dpaFloatingZone.title = jSONObject.optString(StringDecoder2.decode(new byte[]{}, 196));
        dpaFloatingZone.content = jSONObject.optString(StringDecoder.decode(new byte[]{}, 86));
        // A zone missing its title or content yields null, so callers must handle a null return.
        // The remaining fields are read only for a complete zone.
        if (TextUtils.isEmpty(dpaFloatingZone.title) || TextUtils.isEmpty(dpaFloatingZone.content)) {
            dpaFloatingZone = null;
        } else {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, 222));
            if (optJSONArray != null && optJSONArray.length() > 0) {
                // Tags stay null when the array is absent or empty. Otherwise the array has one
                // slot per entry, and optString gives the text form of each entry.
                dpaFloatingZone.tags = new String[optJSONArray.length()];
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    dpaFloatingZone.tags[i] = optJSONArray.optString(i);
                }
            }
            dpaFloatingZone.description = jSONObject.optString(StringDecoder2.decode(new byte[]{}, 175));
            dpaFloatingZone.iconUrl = jSONObject.optString(StringDecoder2.decode(new byte[]{}, 6));
            dpaFloatingZone.buttonText = jSONObject.optString(StringDecoder.decode(new byte[]{}, 200));
            if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
                // Without button text in the JSON, one of two built-in labels is chosen, depending
                // on whether AppInfoParser treats the ad as a download ad.
                dpaFloatingZone.buttonText = AppInfoParser.isDownloadAd(jSONObject) ? StringDecoder.decode(new byte[]{}, 129) : StringDecoder.decode(new byte[]{}, 159);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 226) + dpaFloatingZone.toString());
        }
        return dpaFloatingZone;
    }

    public static boolean hasValidZone(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && baseAdInfo.getDpaFloatingZone() != null && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title) && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().content);
    }
}
