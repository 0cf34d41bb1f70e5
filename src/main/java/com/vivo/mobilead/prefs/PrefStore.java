/*
 * Wraps one private SharedPreferences file in a lazily created singleton with synchronous commits.
 * Each method does nothing when the SDK context was missing at creation.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdSdkManager;

import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 基于SharedPreferences的键值存储
 */

public class PrefStore {


    private SharedPreferences prefs;
    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private volatile static PrefStore instance;

    private PrefStore(){
        // If the context is null on the first getInstance call, prefs stays null for the life of
        // the singleton, because it is never rebuilt.
        if(AdSdkManager.getInstance().getContext() != null) {
            this.prefs = AdSdkManager.getInstance().getContext().getSharedPreferences(StringDecoder2.decode(new byte[]{}, 230), Context.MODE_PRIVATE);
        }
    }

    public static PrefStore getInstance(){
        if(instance==null){
            synchronized (PrefStore.class) {
                if (instance==null) {
                    instance = new PrefStore();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String data){
        if (prefs == null) {
            return;
        }
        // commit writes to disk synchronously and blocks the caller until the write finishes.
        prefs.edit().putString(key, data).commit();
    }
    public void clearStoredValue() {
        if (prefs == null) {
            return;
        }
        // Blanks the value under the second key only when the first key holds a non-empty string.
        // A missing first key reads as empty, so nothing is written.
        String ss = prefs.getString(StringDecoder2.decode(new byte[]{}, 5), "");
        if (!TextUtils.isEmpty(ss)) {
            prefs.edit().putString(StringDecoder2.decode(new byte[]{}, 234), "").commit();
        }
    }
}
