/*
 * Wraps one private SharedPreferences file behind a lazily made singleton bound to the application
 * context. It holds the channel string, a state int where 1 marks the channel as confirmed, the
 * last config time, the install uuid that UnionSdkSetup creates, and boolean flags whose keys
 * carry the flag_ prefix so they do not clash with the fixed keys. Every write uses apply.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences store of the SDK: channel, its check state, config time, uuid and per-key flags. */
public final class ChannelStore {

    private static final String PREFS = "union_channel";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATE = "channelState";
    private static final String KEY_LAST_TIME = "configTime";
    private static final String KEY_UUID = "uuid";
    /**
     * Keeps per-key flags apart from the fixed keys: save("x", true) writes flag_x.
     */
    private static final String FLAG_PREFIX = "flag_";

    private static ChannelStore instance;
    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ChannelStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelStore(context);
        }
        return instance;
    }

    public void save(String key, boolean value) {
        prefs.edit().putBoolean(FLAG_PREFIX + key, value).apply();
    }

    public boolean contains(String key) {
        // Reads the flag's value rather than its presence: an unset flag and a flag saved as false
        // both return false.
        return prefs.getBoolean(FLAG_PREFIX + key, false);
    }

    /** The flag saved for a package; {@code defaultValue} when none was saved. */
    public boolean checkChannel(String packageName, boolean defaultValue) {
        // Shares the flag_ namespace with save and contains, so a flag saved under a package name
        // is what this returns.
        return prefs.getBoolean(FLAG_PREFIX + packageName, defaultValue);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    /** The channel once the server has confirmed it (state 1), else "". */
    public String getChannelId() {
        String channel = getChannel();
        // Example: channel "abc" with state 0 gives "", with state 1 gives "abc"; a missing
        // channel gives "" in any state.
        return getState() == 1 && channel != null ? channel : "";
    }

    public int getState() {
        return prefs.getInt(KEY_STATE, 0);
    }

    public void saveState(int state) {
        prefs.edit().putInt(KEY_STATE, state).apply();
    }

    public void setLastTime(long time) {
        prefs.edit().putLong(KEY_LAST_TIME, time).apply();
    }

    public long getLastTime() {
        // 0 means no config time was ever saved.
        return prefs.getLong(KEY_LAST_TIME, 0L);
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }
}
