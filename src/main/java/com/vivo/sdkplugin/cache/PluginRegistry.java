/*
 * Process-wide singleton that stores registered plugin info in two maps. namesByKey maps a package
 * key to a display name, and itemsByName maps display names to PluginInfo objects. getItemByKey
 * goes through both maps in turn. init must run before registerItem, because registerItem reads
 * the package name from appContext. Registration happens only when the key equals the app's own
 * package name.
 */
package com.vivo.sdkplugin.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PluginRegistry {
    private static PluginRegistry instance = null;
    private Context appContext;
    private HashMap namesByKey = new HashMap();
    private HashMap itemsByName = new HashMap();
    private String hostPackage;

    private PluginRegistry() {}

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    /**
     * 根据某个key获取注册的item
     * */
    public PluginInfo getItemByKey(String key) {
        // An empty key, or no registered keys at all, returns null without touching itemsByName.
        if(!TextUtils.isEmpty(key) && this.namesByKey.size() > 0) {
            String name = (String)this.namesByKey.get(key);
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                return (PluginInfo)this.itemsByName.get(name);
            }
        } else {
            return null;
        }
    }

    /**
     * 获取宿主包名
     */
    public String getHostPackage(){
        return this.hostPackage;
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }

    /**
     * 根据plugin的名称获取plugin的信息
     */
    public PluginInfo getItemByName(String name) {
        return (PluginInfo)this.itemsByName.get(name);
    }

    public void init(Context ctx) {
        // Later calls keep the first context. Storing the application context avoids holding on to
        // an Activity.
        if (this.appContext != null) {
            return;
        }
        this.appContext = ctx.getApplicationContext();

    }

    public void removeKey(String key, int callbackId) {
        // Only the key-to-name link is dropped; the item stays in itemsByName and is still found
        // by getItemByName.
        this.namesByKey.remove(key);
    }

    /**
     * 注册应用的信息
     * */
    public void registerItem(String key, PluginInfo info, PluginInfo info2) {
        // Throws NullPointerException if init has not been called, since appContext is still null.
        Logger.i(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 15) + key + StringDecoder2.decode(new byte[]{}, 131) + appContext.getPackageName());
        if (appContext.getPackageName().equals(key)) {
            synchronized (this.itemsByName) {
                this.itemsByName.put(info.getDisplayName(), info);
                if (info2 != null) {
                    // If info2 has the same display name as info, it replaces info under that
                    // name.
                    this.itemsByName.put(info2.getDisplayName(), info2);
                }
            }
            // The key points at info's name, so getItemByKey returns info and never info2, unless
            // the two share a name.
            this.namesByKey.put(key, info.getDisplayName());
        }

    }
}
