/*
 * Keeps one shared loader that decides, on each load() call, whether the stored config values can
 * be used or a network fetch is needed. init() must run first, because it creates the store,
 * callback list and main-thread handler that every other path uses. A fetched reply goes through
 * ConfigParser and then ConfigLoadCallback, which stores the values, records the time in
 * ChannelStore and posts a ReloadTask.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.task.CookieSync;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ConfigLoader {
   private static long MINUTE_UNIT_MILLIS = 60000L;
   /**
    * Interval in minutes used when the store holds none; 60 minutes gives 3,600,000 ms.
    */
   private static long DEFAULT_UPDATE_INTERVAL = 60L;
   private PrefStore prefStore;
   private Context context;
   private Handler handler;
   private List callbacks;
   /**
    * Set true when a request starts, and set false by ConfigLoadCallback when the request ends
    * either way.
    */
   private boolean loading;

   private ConfigLoader() {
   }

   private void scheduleLoad() {
      this.handler.post(new ReloadTask(this));
   }

   /**
    * These static accessors let ConfigLoadCallback reach the private state of the loader that
    * started the request.
    */
   public static void scheduleLoad(ConfigLoader loader) {
      loader.scheduleLoad();
   }

   public static PrefStore getPrefStore(ConfigLoader loader) {
      return loader.prefStore;
   }

   public static Context getContext(ConfigLoader loader) {
      return loader.context;
   }

   public static ConfigLoader getInstance() {
      return ConfigLoader.Holder.getInstance();
   }

   public static List getCallbacks(ConfigLoader loader) {
      return loader.callbacks;
   }

   /**
    * Builds the request parameters from fixed pairs plus the caller's key. On API 29 and later it
    * adds three stored values, with an empty string when one is absent. It adds the channel file
    * content only when a boolean in the default shared preferences is true, and it always adds the
    * app info from CookieSync.
    */
   private void fetchRemote(String key) {
      this.loading = true;
      HashMap params = new HashMap();
      params.put(StringDecoder.decode(new byte[0], 243), StringDecoder.decode(new byte[0], 19));
      params.put(StringDecoder2.decode(new byte[0], 189), key);
      params.put(StringDecoder.decode(new byte[0], 29), StringDecoder.decode(new byte[0], 78));
      if(Build.VERSION.SDK_INT >= 29) {
         PrefStore store = new PrefStore(this.context);
         String value = store.getString(StringDecoder.decode(new byte[0], 137), "");
         params.put(StringDecoder2.decode(new byte[0], 97), value);
         value = store.getString(StringDecoder.decode(new byte[0], 198), "");
         params.put(StringDecoder.decode(new byte[0], 54), value);
         value = store.getString(StringDecoder2.decode(new byte[0], 128), "");
         params.put(StringDecoder.decode(new byte[0], 159), value);
      }

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      if(prefs.getBoolean(StringDecoder2.decode(new byte[0], 228), false)) {
         String channelContent = ResourceUtils.readAll(ChannelUtils.getChannel(this.context));
         params.put(StringDecoder.decode(new byte[0], 150), channelContent);
      }

      String appInfo = CookieSync.getInstance(this.context).getAppInfo();
      params.put(StringDecoder.decode(new byte[0], 117), appInfo);
      HttpRequest.request(ResourceUtils.CONFIG_URL, params, new ConfigLoadCallback(this), new ConfigParser(this.context));
   }

   public static boolean setLoading(ConfigLoader loader, boolean loading) {
      loader.loading = loading;
      return loading;
   }

   public String getPref(String key, String defaultValue) {
      return this.prefStore.getString(key, defaultValue);
   }

   /**
    * Keeps the application context instead of the one passed in, so the singleton does not hold a
    * shorter-lived context.
    */
   public void init(Context context) {
      this.context = context.getApplicationContext();
      this.prefStore = new PrefStore(this.context);
      this.callbacks = new Vector();
      this.handler = new Handler(Looper.getMainLooper());
   }

   public void load(String key, LoadedCallback callback) {
      String message = StringDecoder2.decode(new byte[0], 244) + key;
      Logger.d(StringDecoder2.decode(new byte[0], 87), message);
      // A null callback is skipped, and a callback passed twice is stored twice.
      if(callback != null) {
         this.callbacks.add(callback);
      }

      String needReload = this.prefStore.getString(StringDecoder2.decode(new byte[0], 145), "");
      boolean useCache;
      // An empty key never matches. Otherwise a substring match is enough, so key "ab" matches a
      // stored "xabx".
      if(!TextUtils.isEmpty(key) && needReload.contains(key)) {
         Logger.d(StringDecoder2.decode(new byte[0], 245), StringDecoder2.decode(new byte[0], 130));
         useCache = true;
      } else {
         useCache = false;
      }

      long lastTime = ChannelStore.getInstance(this.context).getLastTime();

      // The stored interval is in minutes; the cached config is kept while it has not expired.
      try {
         // Example: a stored "30" gives 30 * 60000 = 1,800,000 ms. When lastTime is 0, the sum
         // stays far below the current time, so the cache is never treated as fresh before a first
         // success. A non-numeric value throws NumberFormatException, which is caught below and
         // leaves useCache as the key check set it.
         long interval = Integer.parseInt(this.prefStore.getString(StringDecoder2.decode(new byte[0], 135),
               String.valueOf(DEFAULT_UPDATE_INTERVAL))) * MINUTE_UNIT_MILLIS;
         Logger.d(StringDecoder.decode(new byte[0], 167), StringDecoder.decode(new byte[0], 210) + interval);
         Logger.d(StringDecoder.decode(new byte[0], 58), StringDecoder2.decode(new byte[0], 98) + lastTime);
         Logger.d(StringDecoder2.decode(new byte[0], 8), StringDecoder.decode(new byte[0], 220) + System.currentTimeMillis());
         if(interval + lastTime > System.currentTimeMillis()) {
            useCache = true;
         }
      } catch (Exception e) {
         Logger.e(StringDecoder.decode(new byte[0], 153), StringDecoder.decode(new byte[0], 62) + e);
      }

      // When useCache is set, the task is posted and no network request is made.
      if(useCache) {
         this.scheduleLoad();
         return;
      }

      // After an earlier success, stored values already exist, so the task is posted now and the
      // fetch still follows. On a first load, only the callback posts it.
      if(lastTime != 0L) {
         this.scheduleLoad();
      }

      this.fetchRemote(key);
   }

   public interface LoadedCallback {
      void onLoaded();
   }

   /**
    * Holds the single instance, created when the Holder class is first initialised.
    */
   public static class Holder {
      private static final ConfigLoader instance = new ConfigLoader();

      public static ConfigLoader getInstance() {
         return instance;
      }
   }
}
