/*
 * Static key-value store backed by one MMKV instance, opened in multi-process mode under an id
 * decoded when the class loads. Call init once before any get or put: it sets up MMKV if needed,
 * runs a one-time migration, then starts StatsInitializer. Every accessor goes through getMMKV, so
 * all reads and writes hit the same store.
 */
package ad.stats.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.StringDecoder;

/**
 * 存储工具类,第一次使用init进行初始化<br/>
 * API 仿 {@link SharedPreferences}<br/>
 */
public final class Prefs {


    private static boolean initialized;
    /**
     * Computed once at class load; every getMMKV call opens the store under this id.
     */
    private static final String mmkvId = new String(decode(new byte[]{}, Integer.valueOf(29)));

    private Prefs() {
    }

    /**
     * 从sharedPreferences迁移到mmkv
     */
    private static void migrateFromSharedPreferences(Context context) {
        // Runs only while the int key is still 0 and the migration flag is unset; once the flag is
        // written at the end, later inits skip this block.
        if (getInt(StringDecoder.decode(new byte[]{}, 69), 0) == 0
                && !getBoolean(StringCipher.decode(new byte[]{}, 239), false)) {
            if (MMKV.defaultMMKV()
                    .getInt(StringCipher.decode(new byte[]{}, 82), 0) == 0) { //如果检测到mmkv key是0，使用default mmkv
                // Only one int is copied from the default instance on this branch; nothing is
                // imported from SharedPreferences.
                int i = MMKV.defaultMMKV()
                        .getInt(StringDecoder.decode(new byte[]{}, 60), 0);
                putInt(StringDecoder.decode(new byte[]{}, 152), i);
            } else { //从sp迁移到mmkv
                SharedPreferences sharedPreferences = context.getSharedPreferences(StringCipher.decode(new byte[]{}, 22), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            // Set after either branch, so the migration is not repeated even when it copied only
            // one value.
            putBoolean(StringDecoder.decode(new byte[]{}, 13), true);
        }
    }

    /**
     * Decodes in place and returns the same array. It walks from the end, so each byte is XORed
     * with its predecessor before that predecessor changes; the first byte is XORed with the key's
     * low byte. Example: {5, 3} with key 1 gives data[1] = 3^5 = 6, then data[0] = 5^1 = 4, so {4,
     * 6}. An empty array skips both steps.
     */
    private static byte[] decode(byte[] data, Integer key) {
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        if (data.length > 0) data[0] = (byte) (data[0] ^ key.byteValue());
        return data;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    /**
     * 获取mmkv实例
     */
    public static MMKV getMMKV() {
        // Looks the instance up by id on every call instead of caching it; multi-process mode lets
        // other processes of the app share the data.
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        // The flag guards only MMKV setup and migration; StatsInitializer.init below runs on every
        // call.
        if (!initialized) {
            // MMKV is initialized only when it has no root directory yet, so an earlier
            // initialization is left as it is.
            if (TextUtils.isEmpty(MMKV.getRootDir())) MMKV.initialize(context);
            migrateFromSharedPreferences(context);
        }
        StatsInitializer.getInstance()
                .init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
