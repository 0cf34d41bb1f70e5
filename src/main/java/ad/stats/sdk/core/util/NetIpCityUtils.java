/*
 * Fetches a JSON record over HTTP and keeps three of its fields, held here as ip, city and
 * country, in preferences. fetchIpInfo skips the request when the preference it checks is
 * non-empty, and otherwise the callback parses the response body and writes the three values.
 * getCity and getCountry read preferences with an empty-string default.
 */
package ad.stats.sdk.core.util;

import android.text.TextUtils;

import org.json.JSONObject;

import ad.stats.core.common.util.Logger;
import ad.stats.sdk.common.utils.Prefs;
import guard.strings.strings.codec.codec.EncodedStrings;
import guard.strings.strings.codec.codec.PackedStrings;
import ad.stats.sdk.core.net.HttpClient;
import ad.stats.sdk.core.net.HttpRequest;
import ad.stats.sdk.core.net.Response;

public class NetIpCityUtils {

    public static NetIpCityUtils instance;
    public static String TAG = "NetIpCityUtils";

    /**
     * Creates the instance on the first call and hands back that same object on later calls.
     */
    public static NetIpCityUtils getInstance() {
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public void fetchIpInfo() {
        // The lookup runs only while nothing has been cached yet
        String cachedIp = Prefs.getString(EncodedStrings.decode(new byte[]{}, 144), "");
        // The empty-string default means a missing entry counts as not cached, so the request goes
        // out.
        if (!TextUtils.isEmpty(cachedIp)) {
            return;
        }

        HttpClient client = HttpClient.getInstance();
        HttpRequest.Callback callback = new HttpRequest.Callback() {
            @Override
            public void onResponse(Response resp) {
                // An empty body logs a warning and writes no preferences.
                if (!TextUtils.isEmpty(resp.getBody())) {
                    try {
                        JSONObject json = new JSONObject(resp.getBody());

                        // optString returns an empty string for an absent key, so a missing field
                        // is stored as empty rather than raising an error.
                        String ip = json.optString(EncodedStrings.decode(new byte[]{}, 52));
                        String city = json.optString(EncodedStrings.decode(new byte[]{}, 45));
                        String country = json.optString(EncodedStrings.decode(new byte[]{}, 75));

                        Prefs.putString(EncodedStrings.decode(new byte[]{}, 113), city);
                        Prefs.putString(PackedStrings.decode(new byte[]{}, 48), ip);
                        Prefs.putString(EncodedStrings.decode(new byte[]{}, 209), country);
                        Logger.info(TAG, EncodedStrings.decode(new byte[]{}, 248) + city
                                + PackedStrings.decode(new byte[]{}, 121) + ip
                                + PackedStrings.decode(new byte[]{}, 177) + country);
                    } catch (Exception e) {
                        // Malformed JSON throws from the JSONObject constructor before any
                        // preference is written.
                        e.printStackTrace();
                        Logger.info(TAG, EncodedStrings.decode(new byte[]{}, 232) + e.getMessage());
                    }
                } else {
                    Logger.warn(TAG, PackedStrings.decode(new byte[]{}, 156));
                }
            }
        };
        client.request(PackedStrings.decode(new byte[]{}, 96), null, callback, EncodedStrings.decode(new byte[]{}, 42));
    }

    public String getCity() {
        // Returns an empty string until a value has been stored under this key.
        return Prefs.getString(PackedStrings.decode(new byte[]{}, 145), "");
    }

    public String getCountry() {
        return Prefs.getString(PackedStrings.decode(new byte[]{}, 249), "");
    }

}
