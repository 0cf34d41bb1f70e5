/*
 * Runs a single payment session for a caller: a start method builds a parameter map from the
 * order, the user and the device, turns it into a URL, stores it and opens it through
 * AccountManager. While that order is active, resuming the activity reopens the same URL, and
 * setPayResult records the result the payment page reports. onPayFinished then delivers one result
 * to the caller's callback, reports it, logs it and clears the order state. All state lives in one
 * lazily created shared instance, and none of the instance methods synchronize.
 */
package com.vivo.unionsdk.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cookie.WebCookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PayManager {
   private static PayManager instance;
   private VivoPayCallback callback;
   /**
    * Becomes true only when a start method opens the payment URL, and false again only through
    * resetState.
    */
   private boolean paying;
   private AccountInfo userInfo;
   private OrderResultInfo resultInfo;
   /**
    * Holds the full URL built by MapUtils.buildUrl, so onActivityResume can reopen exactly the
    * same order.
    */
   private String orderToken;
   private VivoPayInfo payInfo;
   /**
    * Counts reopenings whose finish events onPayFinished must consume before it delivers a result.
    */
   private int pendingCount;
   /**
    * Survives resetState and clearSession; only setPrePay changes it, and each start method uses
    * it to choose one of two values for a parameter.
    */
   private boolean isPrePay;

   private void reportPayResult(Context context, int resultCode, String transNo) {
      String[] params = new String[]{StringDecoder2.decode(new byte[0], 170), String.valueOf(resultCode), transNo};
      ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[0], 54), params);
   }

   /**
    * Leaves callback, userInfo and isPrePay untouched; clearSession also drops userInfo.
    */
   private void resetState() {
      this.paying = false;
      this.resultInfo = null;
      this.orderToken = null;
      this.payInfo = null;
      this.pendingCount = 0;
   }

   public static synchronized PayManager getInstance() {
      if (instance == null) {
         instance = new PayManager();
      }

      return instance;
   }

   private void sendPayStatistics(Context context) {
      String[] params = new String[0];
      ReportHelper.reportEvent(context, StringDecoder.decode(new byte[0], 26), params);
   }

   /**
    * Example: two resumes raise pendingCount to 2, so the first two calls only count down to 0 and
    * the third delivers the result and resets the state.
    */
   public void onPayFinished(Context context) {
      // Each re-opened payment page produces one extra finish event to swallow
      if (this.pendingCount > 0) {
         --this.pendingCount;
      } else {
         // If setPayResult never stored a result, a failure result with code -1 is built from the
         // active order's trans number, order number and amount.
         if (this.resultInfo == null) {
            this.resultInfo = (new OrderResultInfo.Builder()).transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
         }

         // The callback, report and log all read resultInfo and payInfo, so resetState must come
         // last.
         this.callback.onVivoPayResult(this.resultInfo.getResultCode(), this.resultInfo);
         this.reportPayResult(context, this.resultInfo.getResultCode(), this.payInfo.getTransNo());
         String message = StringDecoder2.decode(new byte[0], 251) + this.resultInfo.getResultCode() + StringDecoder2.decode(new byte[0], 18) + this.resultInfo.getTransNo();
         Logger.info(StringDecoder.decode(new byte[0], 107), message);
         this.resetState();
      }
   }

   public boolean isPaying() {
      return this.paying;
   }

   public void clearSession() {
      this.resetState();
      this.userInfo = null;
   }

   /**
    * Does nothing when either the map or userInfo is null; otherwise it writes the user id,
    * account id and token under three keys.
    */
   private void fillUserInfo(Map<String, String> params) {
      if (params != null && this.userInfo != null) {
         String value = this.userInfo.getUserId();
         params.put(StringDecoder2.decode(new byte[0], 112), value);
         value = this.userInfo.getAccountId();
         params.put(StringDecoder2.decode(new byte[0], 97), value);
         value = this.userInfo.getToken();
         params.put(StringDecoder.decode(new byte[0], 173), value);
      }
   }

   public void onActivityResume(Activity activity) {
      // Acts only while an order URL and order are kept, that is, between a start call and
      // onPayFinished or clearSession. The counter rises before the page is reopened.
      if (!TextUtils.isEmpty(this.orderToken) && this.payInfo != null) {
         ++this.pendingCount;
         AccountManager.getInstance().openUrlInClient(activity, this.orderToken, 1);
      }

   }

   public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
      // Ignored when no order or callback is set. The result is only stored here and is delivered
      // later by onPayFinished; the price comes from the active order, not from the arguments.
      if (this.payInfo != null && this.callback != null) {
         String message = StringDecoder.decode(new byte[0], 39) + resultCode + StringDecoder2.decode(new byte[0], 4) + cpOrderNumber + StringDecoder.decode(new byte[0], 227) + transNo;
         Logger.info(StringDecoder.decode(new byte[0], 157), message);
         this.resultInfo = (new OrderResultInfo.Builder()).transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(resultCode).build();
      }

   }

   public void startPayWithType(Activity activity, VivoPayInfo info, VivoPayCallback payCallback, int payType) {
      // Resetting first keeps a previous order's result and pending count from leaking into this
      // one.
      this.resetState();
      this.callback = payCallback;
      this.payInfo = info;
      ReportHelper.reportPay(activity, info);
      Map params = info.toMapParams();
      params.put(StringDecoder2.decode(new byte[0], 71), StringDecoder.decode(new byte[0], 172));
      String value = String.valueOf(payType);
      // payType is sent as its decimal string; besides this parameter, this method differs from
      // startPay in not copying the extra-map entry.
      params.put(StringDecoder2.decode(new byte[0], 82), value);
      value = info.getOrderAmount();
      params.put(StringDecoder.decode(new byte[0], 23), value);
      value = info.getProductDesc();
      params.put(StringDecoder2.decode(new byte[0], 141), value);
      params.put(StringDecoder.decode(new byte[0], 68), StringDecoder.decode(new byte[0], 135));
      // Which key is written depends on whether the order already has a trans number.
      if (TextUtils.isEmpty(info.getTransNo())) {
         params.put(StringDecoder2.decode(new byte[0], 90), StringDecoder2.decode(new byte[0], 251));
      } else {
         params.put(StringDecoder.decode(new byte[0], 213), StringDecoder2.decode(new byte[0], 16));
      }

      this.fillUserInfo(params);
      value = DeviceUtil.getDeviceInfo((Context) activity);
      params.put(StringDecoder.decode(new byte[0], 254), value);
      params.put(StringDecoder2.decode(new byte[0], 33), StringDecoder.decode(new byte[0], 181));
      value = this.isPrePay ? StringDecoder2.decode(new byte[0], 124) : StringDecoder.decode(new byte[0], 69);
      params.put(StringDecoder.decode(new byte[0], 201), value);
      value = MapUtils.buildUrl(StringDecoder2.decode(new byte[0], 65), params);
      // The URL is stored before it is opened, so a resume during payment reopens the same order.
      this.orderToken = value;
      this.paying = true;
      AccountManager.getInstance().openUrlInClient(activity, value, 1);
      this.sendPayStatistics(activity.getApplicationContext());
   }

   public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback payCallback) {
      this.resetState();
      this.callback = payCallback;
      this.payInfo = info;
      ReportHelper.reportPay(activity, info);
      Map params = info.toMapParams();
      params.put(StringDecoder2.decode(new byte[0], 35), StringDecoder.decode(new byte[0], 236));
      String value = info.getOrderAmount();
      params.put(StringDecoder.decode(new byte[0], 232), value);
      value = info.getProductDesc();
      params.put(StringDecoder2.decode(new byte[0], 14), value);
      params.put(StringDecoder2.decode(new byte[0], 93), StringDecoder2.decode(new byte[0], 202));
      if (TextUtils.isEmpty(info.getTransNo())) {
         params.put(StringDecoder2.decode(new byte[0], 55), StringDecoder.decode(new byte[0], 111));
      } else {
         params.put(StringDecoder.decode(new byte[0], 220), StringDecoder.decode(new byte[0], 57));
      }

      this.fillUserInfo(params);
      value = DeviceUtil.getDeviceInfo((Context) activity);
      params.put(StringDecoder2.decode(new byte[0], 91), value);
      params.put(StringDecoder.decode(new byte[0], 89), StringDecoder2.decode(new byte[0], 11));
      value = this.isPrePay ? StringDecoder.decode(new byte[0], 165) : StringDecoder2.decode(new byte[0], 136);
      params.put(StringDecoder2.decode(new byte[0], 75), value);
      // Adds one more parameter only when the order's extra map contains the checked key.
      Map extraMap = info.getExtraMap();
      if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[0], 52))) {
         Object extraValue = extraMap.get(StringDecoder2.decode(new byte[0], 75));
         params.put(StringDecoder2.decode(new byte[0], 174), extraValue);
      }

      value = MapUtils.buildUrl(StringDecoder2.decode(new byte[0], 179), params);
      this.orderToken = value;
      this.paying = true;
      AccountManager.getInstance().openUrlInClient(activity, value, 1);
      this.sendPayStatistics(activity.getApplicationContext());
   }

   public void setUserInfo(PluginInfo pluginInfo) {
      // A null argument is ignored; otherwise the account is also passed on to AccountManager.
      if (pluginInfo != null) {
         this.userInfo = new AccountInfo(pluginInfo.getUserId(), pluginInfo.getUserId(), pluginInfo.getToken());
         AccountManager.getInstance().setUserInfo(pluginInfo);
      }
   }

   public void setUserInfoJson(String json) {
      // Replaces userInfo with whatever the cookie parser returns.
      this.userInfo = WebCookieHelper.parseAccountCookie(json);
   }

   public void setPrePay(boolean prePay) {
      this.isPrePay = prePay;
   }
}
