/*
 * Gathers device identifiers, app details and time values into a parameter map and sends it with
 * HttpRequest to one of two addresses chosen by app type. A lazily built singleton holds the
 * application context, a UUID cache and a background handler thread. report calls fillParams,
 * which calls fillDeviceInfo and the singleton's obtainUuid and then adds the other fields.
 * fillDeviceInfo is public so that other reports can add only the identifier fields.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceInfoReporter {
   /**
    * Created once by getInstance and holding the application context, so the caller's own context
    * is not retained.
    */
   private static DeviceInfoReporter instance;
   private Context context;
   private Handler handler;
   private String uuid;

   private DeviceInfoReporter(Context context) {
      this.context = context;
      // The thread must be started before getLooper is called, because getLooper returns null for
      // a thread that isn't alive and the Handler could not be built.
      HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 135));
      thread.start();
      this.handler = new Handler(thread.getLooper());
   }

   // Uses the cached UUID, then the stored one, and otherwise generates and stores a new one.
   private String obtainUuid() {
      String result;
      if(!TextUtils.isEmpty(this.uuid)) {
         result = this.uuid;
      } else {
         this.uuid = ChannelStore.getInstance(this.context).getUuid();

         // An empty stored value counts as missing, like null. The new random UUID is written back
         // so that later ChannelStore lookups return the same value.
         if(TextUtils.isEmpty(this.uuid)) {
            this.uuid = UUID.randomUUID().toString();
            ChannelStore.getInstance(this.context).setUuid(this.uuid);
         }

         result = this.uuid;
      }

      return result;
   }

   /**
    * Returns the given map, or a new one when params is null. Because HashMap.put replaces values,
    * these fields overwrite any the caller put under the same keys.
    */
   private static HashMap fillParams(HashMap params, Context context, int appType, String packageName, String displayName, String version, boolean withChannel) {
      HashMap map = params;
      if(params == null) {
         map = new HashMap();
      }

      String name = displayName;
      String ver = version;
      // With an empty displayName, a plugin registered for packageName supplies both the name and
      // the version, replacing the version argument. With no plugin, the host package becomes the
      // name and the version argument is kept.
      if(TextUtils.isEmpty(displayName)) {
         PluginInfo info = PluginRegistry.getInstance().getItemByKey(packageName);
         if(info != null) {
            name = info.getDisplayName();
            ver = info.getVersion();
         } else {
            name = PluginRegistry.getInstance().getHostPackage();
         }
      }

      fillDeviceInfo(map, context);
      String value = ChannelUtils.getDeviceId();
      map.put(StringDecoder.decode(new byte[]{}, 112), value);
      value = ChannelUtils.getImei();
      map.put(StringDecoder.decode(new byte[]{}, 43), value);
      // If the singleton doesn't exist yet, getInstance needs a non-null context.
      value = getInstance(context).obtainUuid();
      map.put(StringDecoder.decode(new byte[]{}, 97), value);
      value = String.valueOf(System.currentTimeMillis());
      map.put(StringDecoder2.decode(new byte[]{}, 39), value);
      // The Date string is added inside a try block, so a failure here is logged and skipped while
      // the fields already added stay in the map.
      value = StringDecoder2.decode(new byte[]{}, 58);

      try {
         map.put(value, String.valueOf(new Date(System.currentTimeMillis())));
      } catch (Throwable e) {
         String message = e.toString();
         Logger.e(StringDecoder2.decode(new byte[]{}, 152), message);
      }

      value = DeviceUtil.getNetworkType(context);
      map.put(StringDecoder.decode(new byte[]{}, 166), value);
      value = String.valueOf(appType);
      map.put(StringDecoder.decode(new byte[]{}, 159), value);
      map.put(StringDecoder2.decode(new byte[]{}, 84), packageName);
      map.put(StringDecoder2.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 104));
      map.put(StringDecoder2.decode(new byte[]{}, 95), name);
      map.put(StringDecoder.decode(new byte[]{}, 141), ver);
      // Concatenating with an empty string turns a null property into the text "null".
      value = "" + DeviceUtil.getDeviceProperty(context, StringDecoder.decode(new byte[]{}, 231));
      map.put(StringDecoder.decode(new byte[]{}, 19), value);
      value = String.valueOf(Build.VERSION.SDK_INT);
      map.put(StringDecoder.decode(new byte[]{}, 114), value);
      // ReportHelper overloads that lack a withChannel parameter pass true.
      if(withChannel) {
         value = ChannelInfoCache.getInstance().getChannel();
         map.put(StringDecoder2.decode(new byte[]{}, 77), value);
      }

      return map;
   }

   /**
    * Synchronized so that concurrent first calls create only one instance; later calls ignore
    * their context.
    */
   public static synchronized DeviceInfoReporter getInstance(Context context) {
      DeviceInfoReporter result;
      if(instance == null) {
         instance = new DeviceInfoReporter(context.getApplicationContext());
      }

      result = instance;
      return result;
   }

   public static void fillDeviceInfo(HashMap map, Context context) {
      String value;
      // The three identifiers are added only on API level 28 and above. If the lookup returns
      // null, three empty-string entries are added instead, and below level 28 this block adds
      // nothing.
      if(Build.VERSION.SDK_INT >= 28) {
         MiitHelper.IdInfo idInfo = ChannelUtils.getMiitInfo(context);
         if(idInfo != null) {
            value = idInfo.getOaid();
            map.put(StringDecoder2.decode(new byte[]{}, 224), value);
            value = idInfo.getVaid();
            map.put(StringDecoder2.decode(new byte[]{}, 244), value);
            value = idInfo.getAaid();
            map.put(StringDecoder.decode(new byte[]{}, 193), value);
         } else {
            map.put(StringDecoder2.decode(new byte[]{}, 111), "");
            map.put(StringDecoder2.decode(new byte[]{}, 254), "");
            map.put(StringDecoder.decode(new byte[]{}, 229), "");
         }
      }

      // Skipped when context is null. The extra identifier is added only when a boolean in the
      // default shared preferences is true; that flag is false when it is unset.
      if(context != null) {
         boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 255), false);
         if(enabled) {
            value = ChannelUtils.getOaid(context);
            map.put(StringDecoder2.decode(new byte[]{}, 243), value);
         }
      }

   }

   public static void report(HashMap map, Context context, int appType, String packageName, String displayName, String version, boolean withChannel) {
      map = fillParams(map, context, appType, packageName, displayName, version, withChannel);
      String url;
      // appType 0 selects one address; every other value selects the second.
      if(appType == 0) {
         url = StringDecoder2.decode(new byte[]{}, 246);
      } else {
         url = StringDecoder.decode(new byte[]{}, 163);
      }

      // With no callback or parser passed, this method gives no way to observe the response.
      HttpRequest.request(url, map, null, null);
   }

   public Handler getHandler() {
      return this.handler;
   }
}
