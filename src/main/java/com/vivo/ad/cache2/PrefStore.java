/*
 * Wraps one SharedPreferences with typed access to the session id, its last-update timestamp and
 * two limits measured in seconds. Getters fall back to defaults when a key is absent: a null id, a
 * timestamp of 0, a 4-hour refresh interval and an 8-hour maximum age. Writes go through apply, so
 * they are saved in the background while reads on the same instance see them at once.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PrefStore {

    @NonNull
    private SharedPreferences preferences;

    /**
     * Private; instances come from create.
     */
    private PrefStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null preferences argument falls back to the shared instance from PrefsProvider.
     */
    public static PrefStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PrefsProvider.getPrefs(context);
        }
        return new PrefStore(preferences);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public long getRefreshInterval() {
        // The default of 60 * 60 * 4 is 14400 seconds.
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{},59), 60 * 60 * 4);
    }

    @Nullable
    public String getSessionId() {
        return getPreferences().getString(StringDecoder.decode(new byte[]{},96), null);
    }

    public long getTimestamp() {
        return getPreferences().getLong(StringDecoder.decode(new byte[]{},176), 0);
    }

    /**
     * A non-positive value means "not supplied": (3600, -1) writes only the first value, and (-1,
     * -1) returns without opening an editor.
     */
    public void saveLimits(long refreshTimestamp, long maxAge) {
        if (refreshTimestamp <= 0 && maxAge <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (refreshTimestamp > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{},83), refreshTimestamp);
        }
        if (maxAge > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{},196), maxAge);
        }
        editor.apply();
    }

    public void setTimestamp(final long currentTimestamp) {
        getPreferences().edit().putLong(StringDecoder2.decode(new byte[]{},76), currentTimestamp).apply();
    }

    public long getMaxAge() {
        // The default of 60 * 60 * 8 is 28800 seconds.
        return getPreferences().getLong(StringDecoder2.decode(new byte[]{},200), 60 * 60 * 8);
    }

    public void saveSession(String sessionId, long currentTimestamp) {
        // The id and its timestamp go into one editor, so a single apply saves them together.
        getPreferences().edit().putString(StringDecoder2.decode(new byte[]{},116), sessionId).putLong(StringDecoder.decode(new byte[]{},198), currentTimestamp).apply();
    }

}
