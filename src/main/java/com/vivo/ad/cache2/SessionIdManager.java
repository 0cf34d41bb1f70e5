package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Decides on each call whether to replace, refresh or simply reuse the stored session id.
 */
public class SessionIdManager {

    /**
     * Synchronized on the class, so two threads cannot both see an expired id and start fetches
     * with different ids.
     */
    public static synchronized String getSessionId(Context context, SharedPreferences preferences) {
        PrefStore prefs = PrefStore.create(context, preferences);
        long currentTimestamp = System.currentTimeMillis();
        String sessionId = prefs.getSessionId();
        long updateTimestamp = prefs.getTimestamp();
        // Timestamps are in milliseconds, the stored limits in seconds
        long timespan = currentTimestamp - updateTimestamp;
        // Math.abs counts a clock set backwards as elapsed time as well; 90,500 ms becomes 90
        // seconds after the integer division.
        timespan = Math.abs(timespan) / 1000;
        // With the 28800-second default maximum age, an id stored 9 hours (32400 s) ago is
        // replaced by a new one from fetchAsync.
        if (TextUtils.isEmpty(sessionId) || timespan > prefs.getMaxAge()) {
            sessionId = ConfigFetcher.fetchAsync(context, prefs, currentTimestamp);
            // Checking Logger.enabled first skips building the message when logging is off.
            if (Logger.enabled) {
                String tips = StringDecoder.decode(new byte[]{},69) + sessionId + StringDecoder.decode(new byte[]{},240) + updateTimestamp + StringDecoder.decode(new byte[]{},182) + prefs.getMaxAge();
                Logger.info(StringDecoder2.decode(new byte[]{},197), tips);
            }
        } else {
            if (timespan > prefs.getRefreshInterval()) {
                // Only the timestamp moves, which also restarts the maximum-age window; with the
                // defaults, calls every 5 hours pass the refresh interval each time, so the id
                // never reaches 8 hours and is kept.
                prefs.setTimestamp(currentTimestamp);
                if (Logger.enabled) {
                    String tips = StringDecoder2.decode(new byte[]{},18) + sessionId + StringDecoder.decode(new byte[]{},238) + updateTimestamp + StringDecoder.decode(new byte[]{},93) + prefs.getRefreshInterval();
                    Logger.info(StringDecoder.decode(new byte[]{},165), tips);
                }
            } else {
                if (Logger.enabled) {
                    String tips = StringDecoder2.decode(new byte[]{},250) + sessionId + StringDecoder.decode(new byte[]{},192) + updateTimestamp + StringDecoder2.decode(new byte[]{},10) + prefs.getRefreshInterval();
                    Logger.info(StringDecoder.decode(new byte[]{},212), tips);
                }
            }
        }
        return sessionId;
    }

}
