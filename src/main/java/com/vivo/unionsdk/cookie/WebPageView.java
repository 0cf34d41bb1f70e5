/*
 * Hosts a web page inside an activity wrapper. onCreate builds a layout with a full-size WebView,
 * a hidden centred text view and a thin progress bar. It then sets up the WebView, reads a result
 * code and a URL from the params map, and calls loadPage, which loads the URL and attaches
 * JsBridge only when isTrustedUrl accepts it. Every annotated bridge method except close checks
 * currentUrl again before touching cookies, payment, login or the process. Static accessors let
 * the separate client classes share the view, progress bar, empty view, currentUrl and history
 * flag. On destroy, finishPayment reports an outcome chosen by resultCode, and the WebView is then
 * torn down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.j.WebPageClient;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.DimenUtil;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class WebPageView extends BaseActivity {
   /**
    * The loaded address with the extra parameter appended; the logout bridge call reuses it to set
    * device cookies again.
    */
   private String url;
   private WebView webView;
   /**
    * Set only by the login bridge call; finishPayment reads it to decide whether a login result
    * still has to be reported.
    */
   private boolean loggedIn;
   /**
    * Starts at -1 and may be replaced from params; in finishPayment, 0 and 1 choose a branch and
    * any other value does nothing.
    */
   private int resultCode = -1;
   /**
    * Volatile because the client classes write it through setCurrentUrl while bridge methods read
    * it, and JavascriptInterface calls run on a WebView background thread.
    */
   private volatile String currentUrl;
   private TextView emptyView;
   private ProgressBar progressBar;
   /**
    * When true, a back press with no page history left ends the whole process.
    */
   private boolean killOnExit = false;
   /**
    * Set when a page calls clearHistory with a nonzero type; the client classes read and write it
    * through the static accessors.
    */
   private boolean historyCleared;

   public WebPageView(Activity activity, Map<String, String> params) {
      super(activity, params);
   }

   // Accessors used by the page's clients (WebViewClient, chrome client, JS bridge tasks).
   public static boolean isHistoryCleared(WebPageView page) {
      return page.historyCleared;
   }

   /**
    * Returns the value it stored so a caller can use the assignment inline; setCurrentUrl follows
    * the same pattern.
    */
   public static boolean setHistoryCleared(WebPageView page, boolean cleared) {
      page.historyCleared = cleared;
      return cleared;
   }

   public static WebView getWebView(WebPageView page) {
      return page.webView;
   }

   public static ProgressBar getProgressBar(WebPageView page) {
      return page.progressBar;
   }

   public static TextView getEmptyView(WebPageView page) {
      return page.emptyView;
   }

   public static String setCurrentUrl(WebPageView page, String url) {
      page.currentUrl = url;
      return url;
   }

   public static Activity getActivity(WebPageView page) {
      return page.activity;
   }

   public static boolean isLoggedIn(WebPageView page) {
      return page.loggedIn;
   }

   // Only network URLs without user info whose host ends with one of the trusted domains pass.
   private boolean isTrustedUrl(String pageUrl) {
      if (TextUtils.isEmpty(pageUrl)) {
         return false;
      } else if (!URLUtil.isNetworkUrl(pageUrl)) {
         return false;
      } else {
         String[] vivoDomains = new String[]{};
         Uri uri = Uri.parse(pageUrl);
         String userInfo = uri.getUserInfo();
         // Any URL that carries user info before the host is rejected before the host is even
         // looked at.
         if (userInfo != null) {
            return false;
         } else {
            String host = uri.getHost();
            String message = StringDecoder.decode(new byte[]{}, 232) + host;
            Logger.info(StringDecoder.decode(new byte[]{}, 247), message);
            // A host that contains the decoded marker string is rejected outright; only other
            // hosts reach the suffix loop.
            if (!host.contains(StringDecoder2.decode(new byte[]{}, 177))) {
               int count = vivoDomains.length;

               // Suffix match: for example, an entry "example.com" accepts host "pay.example.com".
               // The first match returns true; otherwise the method falls through to false.
               for(int index = 0; index < count; ++index) {
                  if (host.endsWith(vivoDomains[index])) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   /**
    * Runs from onDestroy, so the outcome is reported once, when the screen goes away.
    */
   private void finishPayment() {
      if (this.resultCode == 0) {
         if (!this.loggedIn) {
            // Reports code 1 with null data and -1 when the page never signalled a login before
            // closing.
            AccountManager.getInstance().notifyLoginResult(1, null, -1);
         }
      } else if (this.resultCode == 1) {
         // Only acts when a payment is in progress, so closing the page at other times leaves
         // payment state alone.
         if (PayManager.getInstance().isPaying()) {
            PayManager.getInstance().onPayFinished(this.activity);
         }
      }

   }

   private void buildLayout() {
      // 16 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks when the keyboard opens instead of
      // being covered by it.
      this.getWindow().setSoftInputMode(16);
      RelativeLayout layout = new RelativeLayout(this.activity);
      this.webView = new WebView(this.activity);
      layout.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
      this.emptyView = new TextView(this.activity);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      // 13 is CENTER_IN_PARENT; 17 below is Gravity.CENTER, -1 is opaque white, and 8 is GONE,
      // which keeps the text hidden until a client shows it.
      layoutParams.addRule(13);
      layout.addView(this.emptyView, layoutParams);
      this.emptyView.setText(StringDecoder.decode(new byte[]{}, 91));
      this.emptyView.setBackgroundColor(-1);
      this.emptyView.setGravity(17);
      this.emptyView.setVisibility(8);
      this.webView.setOnTouchListener(new TouchListener(this));
      // 16842872 is android.R.attr.progressBarStyleHorizontal; the bar is added last, so it draws
      // above the WebView at full width and 2 dp high.
      this.progressBar = new ProgressBar(this.activity, null, 16842872);
      layout.addView(this.progressBar, new RelativeLayout.LayoutParams(-1, DimenUtil.toPx(this.activity, 2.0F)));
      this.activity.setContentView(layout);
   }

   private void configureWebView() {
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      // Two cache modes are set; the later setCacheMode(2), LOAD_NO_CACHE, is the one that takes
      // effect.
      settings.setCacheMode(-1);
      settings.setLoadsImagesAutomatically(true);
      settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, 212));
      settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
      settings.setDomStorageEnabled(true);
      settings.setAppCacheEnabled(true);
      settings.setCacheMode(2);
      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.setVerticalScrollBarEnabled(false);
      // Removes three interface names before any page is loaded.
      this.webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 93));
      this.webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 211));
      this.webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 9));
      // Each client gets this instance and reaches its private fields through the static accessors
      // above.
      this.webView.setWebViewClient(new WebPageClient(this));
      this.webView.setWebChromeClient(new ChromeClient(this));
      this.webView.setDownloadListener(new DownloadHandler(this));
   }

   /**
    * A missing or empty value keeps -1. A value such as "1" sets 1, and non-numeric text is logged
    * while the current value is kept.
    */
   private void parseResultCode(String value) {
      try {
         if (!TextUtils.isEmpty(value)) {
            this.resultCode = Integer.valueOf(value);
         }
      } catch (NumberFormatException e) {
         String message = e.toString();
         Logger.error(StringDecoder.decode(new byte[]{}, 65), message);
      }

   }

   @Override
   public void forcePortrait() {
      try {
         // 1 is SCREEN_ORIENTATION_PORTRAIT; the orientation is only set when it differs, and any
         // exception is logged as a warning instead of being thrown.
         if (this.activity.getRequestedOrientation() != 1) {
            this.activity.setRequestedOrientation(1);
         }
      } catch (Exception e) {
         String message = StringDecoder2.decode(new byte[]{}, 129) + e.getMessage();
         Logger.warn(StringDecoder.decode(new byte[]{}, 245), message);
      }

   }

   @Override
   public void onCreate() {
      super.onCreate();
      // 1 is FEATURE_NO_TITLE, which Android requires before setContentView, so it must come
      // before buildLayout.
      this.activity.requestWindowFeature(1);
      this.buildLayout();
      this.configureWebView();
      // The result code is read before the page loads, so it is already set when the page starts
      // calling back.
      this.parseResultCode((String)this.params.get(StringDecoder.decode(new byte[]{}, 3)));
      this.loadPage((String)this.params.get(StringDecoder2.decode(new byte[]{}, 92)));
      // Without the flag, killOnExit stays false; parseBoolean returns true only for "true",
      // ignoring case.
      if (!TextUtils.isEmpty((CharSequence)this.params.get(StringDecoder2.decode(new byte[]{}, 82)))) {
         this.killOnExit = Boolean.parseBoolean((String)this.params.get(StringDecoder.decode(new byte[]{}, 83)));
      }

   }

   /**
    * An empty URL does nothing. A rejected URL removes a bridge name. An accepted one gets
    * JsBridge, an extra query parameter and device cookies, and currentUrl is set before loadUrl
    * so bridge checks already see the new address.
    */
   public void loadPage(String pageUrl) {
      if (!TextUtils.isEmpty(pageUrl)) {
         if (!this.isTrustedUrl(pageUrl)) {
            if (this.webView != null) {
               this.webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 254));
            }

         } else {
            if (this.webView != null) {
               this.webView.addJavascriptInterface(new WebPageView.JsBridge(), StringDecoder.decode(new byte[]{}, 131));
               Map extraParams = new HashMap();
               extraParams.put(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 161));
               this.url = MapUtils.appendParams(pageUrl, (Map)extraParams);
               WebCookieHelper.setDeviceCookies(this.activity, this.url);
               this.currentUrl = this.url;
               this.webView.loadUrl(this.url);
            }

         }
      }
   }

   @Override
   public boolean onBackPressed() {
      // Back first walks the WebView's history; the screen closes only once nothing is left to go
      // back to.
      if (this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         if (this.killOnExit) {
            DeviceUtil.killProcess();
         }

         return super.onBackPressed();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 9527 && grantResults.length > 0) {
         int grantResult = grantResults[0];
      }

   }

   @Override
   public void onDestroy() {
      // Results are reported while the WebView still exists, before teardown.
      this.finishPayment();
      if (this.webView != null) {
         this.webView.clearHistory();
         this.webView.removeAllViews();
         ((ViewGroup)this.webView.getParent()).removeView(this.webView);
         this.webView.destroy();
         this.webView = null;
      }

      super.onDestroy();
   }

   // Methods exposed to page scripts; most only act while the current page is trusted.
   public class JsBridge {
      /**
       * Not annotated, so page scripts cannot call it; it lets posted tasks reach the outer page.
       */
      public WebPageView getPage() {
         return WebPageView.this;
      }

      @JavascriptInterface
      public void addAccountSecretParam(String param) {
         // The check reads currentUrl at call time, so after navigation it reflects the page the
         // client last reported.
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         WebCookieHelper.addAccountSecretParam(activity, param);
      }

      @JavascriptInterface
      public void clearAllCookie() {
         Logger.warn(StringDecoder2.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 139));
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         WebCookieHelper.clearAllCookies();
      }

      @JavascriptInterface
      public void clearHistory(int type) {
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         if (type == 0) {
            if (webView != null) {
               // Type 0 clears history on the UI thread by posting to the WebView; any other type
               // only sets the flag, for the clients to act on.
               webView.post(new ClearHistoryTask(this));
            }
         } else {
            historyCleared = true;
         }
      }

      @JavascriptInterface
      public void close() {
         // Unlike the other bridge methods, close runs with no URL check.
         WebPageView.this.finish();
      }

      @JavascriptInterface
      public void doAntiAddiction(String data, boolean force) {
         Logger.error(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 174));
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         PluginManager.getInstance().doAntiAddiction(activity.getApplicationContext(), data, force);
      }

      @JavascriptInterface
      public void forceKillGame() {
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         DeviceUtil.killProcess();
      }

      @JavascriptInterface
      public String getFingerCode() {
         if (!isTrustedUrl(currentUrl)) {
            return null;
         }
         return UnionSdkManager.getInstance().getFingerCode();
      }

      @JavascriptInterface
      public void onPayResult(int code, String message, String extra) {
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         PayManager.getInstance().setPayResult(code, message, extra);
      }

      @JavascriptInterface
      public void onVivoAccountLogin(String loginData) {
         Logger.error(StringDecoder2.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 96));
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         loggedIn = true;
         String loginExtra = WebCookieHelper.parseLoginExtra(loginData);
         PluginInfo accountInfo = WebCookieHelper.parseAccountInfo(loginData);
         AccountManager.getInstance().setUserInfo(accountInfo);
         // User info is stored first, so the UI task posted to the WebView and the background task
         // on TaskExecutor both run after it is set.
         webView.post(new LoginCallbackTask(this, accountInfo, loginData));
         TaskExecutor.execute(new LoginBackgroundTask(this, accountInfo, loginExtra));
      }

      @JavascriptInterface
      public void onVivoAccountLogout(int type) {
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         if (type == 1) {
            // Type 1 calls the bridge's own clearAllCookie, which checks again before clearing,
            // then sets device cookies for url again; other types do nothing.
            clearAllCookie();
            if (webView != null) {
               WebCookieHelper.setDeviceCookies(activity, url);
            }
         }
      }

      @JavascriptInterface
      public void restartPay(String first, String second) {
         if (!isTrustedUrl(currentUrl)) {
            return;
         }
         String message = StringDecoder.decode(new byte[]{}, 109) + first
               + StringDecoder2.decode(new byte[]{}, 153) + second;
         Logger.info(StringDecoder.decode(new byte[]{}, 161), message);
         // Both arguments are only logged; the call then resumes the payment flow with the host
         // activity.
         PayManager.getInstance().onActivityResume(activity);
      }
   }
}
