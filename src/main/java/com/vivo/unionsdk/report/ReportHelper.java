/*
 * Static entry points that build report maps and send them. Event reports put an event id and
 * numbered values into a map, then fillPackageInfo passes it through fillReport to
 * DeviceInfoReporter.report, which adds device fields and sends it. Payment reports build their
 * own map and send it with a callback and a DataParser.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtil;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ReportHelper {
   /**
    * The five values are app version, a state chosen by success, detail, SDK version and SDK type,
    * which reportEvent numbers 1 to 5. If collecting them throws, the event is silently dropped.
    */
   private static void sendStatus(Context context, boolean success, String detail) {
      String eventId = StringDecoder2.decode(new byte[]{}, 172);

      try {
         String[] values = new String[5];
         values[0] = DeviceUtil.getAppVersion(context, context.getPackageName());
         String state;
         if(success) {
            state = StringDecoder2.decode(new byte[]{}, 170);
         } else {
            state = StringDecoder.decode(new byte[]{}, 124);
         }

         values[1] = state;
         values[2] = detail;
         values[3] = AppUtils.getSdkVersion(context);
         values[4] = AppUtils.getSdkType();
         reportEvent(context, eventId, values);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Creating the singleton early starts its handler thread before any report is made.
    */
   public static void init(Context context) {
      DeviceInfoReporter.getInstance(context);
   }

   /**
    * payInfo must be non-null. Identifier fields come first from fillDeviceInfo, and later puts
    * replace earlier entries that have the same key.
    */
   public static void reportPay(Context context, VivoPayInfo payInfo) {
      HashMap params = new HashMap();
      DeviceInfoReporter.fillDeviceInfo(params, context);
      String value = ChannelUtils.getDeviceId();
      params.put(StringDecoder2.decode(new byte[]{}, 172), value);
      params.put(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 61));
      value = ChannelUtils.getImei();
      params.put(StringDecoder.decode(new byte[]{}, 174), value);
      value = payInfo.getAppId();
      params.put(StringDecoder.decode(new byte[]{}, 172), value);
      // Transaction and order numbers are added only when non-empty, so the request leaves those
      // keys out instead of sending empty values.
      if(!TextUtils.isEmpty(payInfo.getTransNo())) {
         value = payInfo.getTransNo();
         params.put(StringDecoder.decode(new byte[]{}, 209), value);
      }

      if(!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         value = payInfo.getCpOrderNo();
         params.put(StringDecoder2.decode(new byte[]{}, 166), value);
      }

      value = ChannelInfoCache.getInstance().getChannel();
      params.put(StringDecoder2.decode(new byte[]{}, 81), value);
      params.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 170));
      // Unlike event reports, this request hands HttpRequest a ReportCallback and a DataParser.
      HttpRequest.request(ResourceUtils.REPORT_URL, params, new ReportCallback(context), new DataParser());
   }

   public static void reportEmpty(Context context, String value) {
   }

   /**
    * Does nothing when eventId is empty or context is null. Each value is keyed by a fixed prefix
    * plus a 1-based index, so three values give prefix1 to prefix3. A null array throws on
    * values.length.
    */
   public static void reportEvent(Context context, String eventId, String... values) {
      if(!TextUtils.isEmpty(eventId) && context != null) {
         HashMap params = new HashMap();
         params.put(StringDecoder2.decode(new byte[]{}, 105), eventId);

         for(int index = 1; index <= values.length; ++index) {
            params.put(StringDecoder2.decode(new byte[]{}, 54) + index, values[index - 1]);
         }

         // This call also sends the event, through fillReport and DeviceInfoReporter.report.
         fillPackageInfo(params, context);
      }

   }

   public static void reportStatus(Context context, boolean success, String detail) {
      sendStatus(context, success, detail);
   }

   /**
    * When no plugin is registered under the caller's own package, displayName stays null, so
    * fillParams uses the host package as the name.
    */
   public static void fillPackageInfo(HashMap params, Context context) {
      String packageName = context.getPackageName();
      PluginInfo info = PluginRegistry.getInstance().getItemByKey(packageName);
      String displayName = null;
      String version = null;
      if(info != null) {
         displayName = info.getDisplayName();
         version = info.getVersion();
      }

      fillReport(params, context, UnionSdkManager.getAppTypeFor(context, packageName), packageName, displayName, version, true);
   }

   /**
    * The overloads differ only in their defaults: a missing withChannel becomes true and a missing
    * version becomes null.
    */
   public static void fillReport(HashMap params, Context context, int appType, String packageName, String displayName) {
      fillReport(params, context, appType, packageName, displayName, true);
   }

   public static void fillReport(HashMap params, Context context, int appType, String packageName, String displayName, String version) {
      fillReport(params, context, appType, packageName, displayName, version, true);
   }

   public static void fillReport(HashMap params, Context context, int appType, String packageName, String displayName, String version, boolean withChannel) {
      DeviceInfoReporter.report(params, context, appType, packageName, displayName, version, withChannel);
   }

   public static void fillReport(HashMap params, Context context, int appType, String packageName, String displayName, boolean withChannel) {
      DeviceInfoReporter.report(params, context, appType, packageName, displayName, null, withChannel);
   }
}
