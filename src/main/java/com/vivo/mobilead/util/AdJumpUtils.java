/*
 * Opens the targets of an ad item and reports how each attempt ends: deep links parsed from URIs,
 * the SDK web view activity, installed apps by package name, and scheme URIs sent to fixed
 * packages. Entry points such as openAdLink, openLandingPage and openAdPage choose a route from
 * the item's rule, brand name, button info and priority. When a start fails, control falls through
 * a chain: openUrlWithFallback falls back to openAdIntent, which falls back to openAdPage, which
 * picks the web view or openUriOrFallback. Failures are usually caught and turned into
 * AdReportHelper events, AdErrorReporter reports, callback codes or JumpResult codes rather than
 * thrown.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.ads.adapter.AdAdapter;
import com.vivo.ad.callback.JumpCallback;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.CountedName;
import com.vivo.mobilead.cache5.HttpParamUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.tracker.ActivityTracker;
import com.vivo.mobilead.util.event.EventManager;
import com.vivo.mobilead.web.VivoADSDKWebView;
import com.vivo.mobilead.web.WebSchemeRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.StringFog;
import guard.state.cipher.flags.cipher.OpenStateRecorder;

public class AdJumpUtils {

    /**
     * Built once when the class loads, by decoding a string and replacing one substring in it.
     * startWebViewActivity checks whether the brand name contains this value to decide on one
     * boolean extra.
     */
    public static final String linkPrefix = StringCipher.decrypt(new byte[]{}, 22)
            .replace(StringFog.decrypt(new byte[]{}, 104), StringFog.decrypt(new byte[]{}, 165));

    /**
     * Returns -1 when the package is not installed or the PackageManager gives no info. Flag 0
     * asks for no extra package data.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Parses jsonString and nests the parsed object under a single key. If the input is null or
     * not valid JSON, the error is logged and the result is the empty object "{}". openAdIntent
     * feeds it the icon URL from the report info.
     */
    private static String buildJsonPayload(String jsonString) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringCipher.decrypt(new byte[]{}, 88), new JSONObject(jsonString));
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 31),
                    StringCipher.decrypt(new byte[]{}, 195), exception);
        }

        String result = json.toString();
        LogUtil.logDebug(StringCipher.decrypt(new byte[]{}, 164), StringCipher.decrypt(new byte[]{}, 7) + result);

        return result;
    }

    /**
     * Throws to its caller instead of reporting. If the first package has no matching activity,
     * the same intent is retried with a second package. Any other exception, or a failure on the
     * retry, reaches openUriOrFallback, which then tries an intent with no package.
     */
    private static void startDeepLinkActivity(Context context, String uri) throws Exception {
        Intent intent = new Intent(StringCipher.decrypt(new byte[]{}, 71));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(uri));
            intent.setPackage(StringFog.decrypt(new byte[]{}, 102));
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            intent.setPackage(StringCipher.decrypt(new byte[]{}, 188));
            context.startActivity(intent);
        }
    }

    /**
     * Maps the URL's scheme to a package name through WebSchemeRegistry.schemeMap. Returns null
     * when the scheme is not registered or the URL cannot be parsed. For example, a null urlStr
     * makes Uri.parse throw, and that is caught here.
     */
    private static String lookupSchemeMapping(String urlStr) {
        try {
            String scheme = Uri.parse(urlStr).getScheme();
            HashMap<String, String> map = WebSchemeRegistry.schemeMap;
            if (!map.containsKey(scheme)) {
                return null;
            }
            return map.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a URI from the brand name, a fixed parameter and an optional description, and sends
     * it to one fixed package. Reports event type 4 with status 1 when the start returns and
     * status 2 on any exception. A null adItem fails at getBrandName inside the try, so it is
     * reported as status 2.
     */
    public static void openDeepLinkUri(Context context, AdItem adItem, String deliverPath) {
        try {
            Intent intent = new Intent();
            Uri.Builder builder = new Uri.Builder()
                    .scheme(StringCipher.decrypt(new byte[]{}, 191))
                    .authority(StringFog.decrypt(new byte[]{}, 143))
                    .appendQueryParameter(StringFog.decrypt(new byte[]{}, 4), adItem.getBrandName())
                    .appendQueryParameter(StringFog.decrypt(new byte[]{}, 177), StringCipher.decrypt(new byte[]{}, 60));
            String description = "";
            if (!(adItem == null || adItem.getReportInfo() == null)) {
                description = adItem.getReportInfo().getDescription();
            }
            if (!TextUtils.isEmpty(description)) {
                builder.appendQueryParameter(StringFog.decrypt(new byte[]{}, 129), description);
            }
            Uri uri = builder.build();
            intent.setPackage(StringFog.decrypt(new byte[]{}, 17));
            intent.setData(uri);
            context.startActivity(intent);
            AdReportHelper.reportAdEvent(adItem, 4, 1, "", deliverPath);
        } catch (Exception e) {
            AdReportHelper.reportAdEvent(adItem, 4, 2, "", deliverPath);
        }
    }

    /**
     * Returns false for a null context, an empty package name, or a package the PackageManager
     * does not know. The not-found case is also logged with the package name.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        boolean installed = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            LogUtil.logError(StringCipher.decrypt(new byte[]{}, 135),
                    StringCipher.decrypt(new byte[]{}, 59) + packageName + StringFog.decrypt(new byte[]{}, 195));
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }

    /**
     * Rewrites the rule URL before opening it. A rule of type 1 uses one regex and replacement
     * pair, and every other type uses another. isFromList picks which replacement is used. The URL
     * must be non-null; openAdLink checks that it is non-empty before calling.
     */
    private static void openUrlWithFallback(Context context, AdItem adItem, boolean isFromList, String deliverPath, int adNum) {
        String jumpUrl;
        if (adItem != null && adItem.getRule() != null) {
            String url = adItem.getRule().getUrl();
            int type = adItem.getRule() == null ? 0 : adItem.getRule().getType();
            if (type != 1) {
                // replaceAll treats its first argument as a regular expression, so regex
                // metacharacters in the decoded pattern behave as regex syntax.
                jumpUrl = url.replaceAll(StringFog.decrypt(new byte[]{}, 93),
                        isFromList ? StringFog.decrypt(new byte[]{}, 91) : StringCipher.decrypt(new byte[]{}, 209));
            } else {
                jumpUrl = url.replaceAll(StringFog.decrypt(new byte[]{}, 74),
                        isFromList ? StringFog.decrypt(new byte[]{}, 176) : StringCipher.decrypt(new byte[]{}, 214));
            }

            // Appending the current time makes each jump URL distinct, even for the same ad
            // clicked twice.
            jumpUrl = jumpUrl + StringCipher.decrypt(new byte[]{}, 112) + System.currentTimeMillis();

            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(jumpUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(StringCipher.decrypt(new byte[]{}, 235));
                context.startActivity(intent);
                AdReportHelper.reportAdEvent(adItem, 2, 1, "", deliverPath);
            } catch (Exception exception) {
                LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 218),
                        StringCipher.decrypt(new byte[]{}, 172), exception);
                // The failure is reported with a truncated message (event type 2, status 2), and
                // the report-info route is then tried.
                AdReportHelper.reportAdEvent(adItem, 2, 2, truncateMessage(exception.getMessage()), deliverPath);
                openAdIntent(context, adItem, isFromList, deliverPath, adNum, adItem.getReportInfo());
            }
        }
    }

    /**
     * 截断过长的错误信息
     */
    private static String truncateMessage(String message) {
        // Messages longer than 128 characters are cut to their first 127. For example, a
        // 200-character message becomes 127 characters, while one of exactly 128 is kept whole.
        // Null and empty messages are returned unchanged.
        return !TextUtils.isEmpty(message) && message.length() > 128 ? message.substring(0, 127) : message;
    }

    /**
     * First tries startDeepLinkActivity with its two fixed packages. If that throws, the same URL
     * is started with no package set. A click error is reported only when this second start also
     * fails, with a description that tells a missing activity apart from any other exception.
     * Parameter i is forwarded as a string.
     */
    public static void openUriOrFallback(Context context, String url, AdItem adItem, int i) {
        LogUtil.logDebug(StringFog.decrypt(new byte[]{}, 198), StringFog.decrypt(new byte[]{}, 192));

        try {
            startDeepLinkActivity(context, url);
        } catch (Exception exception) {
            String errorDesc;
            try {
                Intent intent = new Intent(StringFog.decrypt(new byte[]{}, 214));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                errorDesc = "";
            } catch (ActivityNotFoundException notFoundException) {
                LogUtil.logError(StringCipher.decrypt(new byte[]{}, 46), StringCipher.decrypt(new byte[]{}, 77));
                errorDesc = StringCipher.decrypt(new byte[]{}, 251);
            } catch (Exception startException) {
                LogUtil.logError(StringCipher.decrypt(new byte[]{}, 179),
                        StringCipher.decrypt(new byte[]{}, 74) + startException);
                errorDesc = StringCipher.decrypt(new byte[]{}, 217);
            }

            // An empty description means the package-free start succeeded, so nothing is reported.
            if (TextUtils.isEmpty(errorDesc)) {
                return;
            }
            AdErrorReporter.reportClick(adItem, errorDesc, String.valueOf(i));
        }
    }

    /**
     * With an empty brand name, the String overload is called with a null URL, so only the button
     * info name can supply the target. Otherwise the brand name is encoded into a URL by the
     * AdItem overload.
     */
    public static JumpResult openLandingPage(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int i) {
        return TextUtils.isEmpty(adItem.getBrandName()) ? openLandingUrl(context, null, adItem, backUrlInfo, i)
                : openLandingUrl(context, adItem, backUrlInfo, i);
    }

    /**
     * bit is 1-based. For flags 5 (binary 101), bit 3 gives (5>>2)&1 = 1, so true; bit 2 gives 0,
     * so false.
     */
    public static boolean isBitSet(int flags, int bit) {
        return getBit(flags, bit) != 0;
    }

    public static void startWebViewActivity(Context context, AdItem adItem, boolean isCanGoBack, boolean isShowCloseBtn,
                                            BackUrlInfo backUrlInfo, String deliverPath, int btnStyle,
                                            int behavior, int btnState, boolean isCombineMotion,
                                            String combinePkgSign, int demoteCount, boolean isDeepLink) {
        // Passes insType 1 to the full overload.
        startWebViewActivity(context, adItem, isCanGoBack, isShowCloseBtn, backUrlInfo, deliverPath,
                btnStyle, behavior, btnState, isCombineMotion, combinePkgSign, demoteCount, isDeepLink, 1);
    }

    public static void startWebViewActivity(Context context, AdItem adItem, boolean isCanGoBack, boolean isShowCloseBtn,
                                            BackUrlInfo backUrlInfo, String deliverPath, int btnStyle,
                                            int behavior, int btnState, boolean isCombineMotion,
                                            String combinePkgSign, int demoteCount, boolean isDeepLink, int insType) {
        LogUtil.logDebug(StringFog.decrypt(new byte[]{}, 155), StringCipher.decrypt(new byte[]{}, 62));
        try {
            // Every argument is forwarded to VivoADSDKWebView as an intent extra. Those extras are
            // the whole contract with that activity, so a key or type change here must match what
            // the activity reads.
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 226), adItem);
            // This boolean extra is added only when the brand name contains linkPrefix. Otherwise
            // it is absent rather than false.
            if (adItem != null && adItem.getBrandName() != null && adItem.getBrandName().contains(linkPrefix)) {
                intent.putExtra(StringFog.decrypt(new byte[]{}, 230), true);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(StringCipher.decrypt(new byte[]{}, 117), behavior);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 217), isCanGoBack);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 207), isShowCloseBtn);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 125), backUrlInfo);
            byte[] btnStateKeyBytes = new byte[17];
            btnStateKeyBytes[0] = 104;
            btnStateKeyBytes[1] = 101;
            btnStateKeyBytes[2] = 67;
            btnStateKeyBytes[3] = 79;
            btnStateKeyBytes[4] = 54;
            btnStateKeyBytes[5] = 111;
            btnStateKeyBytes[6] = 47;
            btnStateKeyBytes[7] = 57;
            btnStateKeyBytes[8] = 113;
            btnStateKeyBytes[9] = 100;
            btnStateKeyBytes[10] = 67;
            btnStateKeyBytes[11] = 103;
            btnStateKeyBytes[12] = 120;
            btnStateKeyBytes[13] = 81;
            btnStateKeyBytes[14] = 61;
            btnStateKeyBytes[15] = 61;
            btnStateKeyBytes[16] = 10;
            intent.putExtra(StringCipher.decrypt(btnStateKeyBytes, 247), btnState);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 242), deliverPath);
            intent.putExtra(StringCipher.decrypt(new byte[]{}, 88), isCombineMotion);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 49), combinePkgSign);
            intent.putExtra(StringCipher.decrypt(new byte[]{}, 59), demoteCount);
            intent.putExtra(StringFog.decrypt(new byte[]{}, 229), isDeepLink);
            intent.putExtra(StringCipher.decrypt(new byte[]{}, 66), insType);
            byte[] logTagBytes = new byte[17];
            logTagBytes[0] = 83;
            logTagBytes[1] = 105;
            logTagBytes[2] = 86;
            logTagBytes[3] = 73;
            logTagBytes[4] = 74;
            logTagBytes[5] = 85;
            logTagBytes[6] = 111;
            logTagBytes[7] = 107;
            logTagBytes[8] = 98;
            logTagBytes[9] = 65;
            logTagBytes[10] = 108;
            logTagBytes[11] = 108;
            logTagBytes[12] = 70;
            logTagBytes[13] = 88;
            logTagBytes[14] = 65;
            logTagBytes[15] = 67;
            logTagBytes[16] = 10;
            LogUtil.logError(StringCipher.decrypt(logTagBytes, 9), StringFog.decrypt(new byte[]{}, 44) + btnStyle);
            // btnStyle is passed, as a string, only for ad type 9. For other types it is only
            // logged above.
            if (adItem != null && adItem.getAdType() == 9) {
                intent.putExtra(StringCipher.decrypt(new byte[]{}, 200), String.valueOf(btnStyle));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringCipher.decrypt(new byte[]{}, 246), StringFog.decrypt(new byte[]{}, 182), e);
            AdErrorReporter.reportDeepLink(adItem, StringCipher.decrypt(new byte[]{}, 24), String.valueOf(behavior));
        }
    }

    /**
     * Returns false when the screen is off, when the view is null, or when anything throws.
     * Otherwise it returns view.isShown(), which also requires every ancestor to be visible and
     * the view to be attached. If no PowerManager is returned, the screen check is skipped.
     */
    public static boolean isViewVisibleOnScreen(Context context, View view) {
        boolean result;
        try {
            PowerManager power = (PowerManager) context.getSystemService(StringCipher.decrypt(new byte[]{}, 120));
            if (power != null) {
                LogUtil.logDebug(StringCipher.decrypt(new byte[]{}, 53),
                        StringCipher.decrypt(new byte[]{}, 180) + power.isScreenOn());
                if (!power.isScreenOn()) {
                    result = false;
                    return result;
                }
            }
            if (view == null) {
                result = false;
            } else {
                result = view.isShown();
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Reports the load outcome with one of three status strings: launch started, launch threw, or
     * no launch intent. getLaunchIntentForPackage returns null when the package is missing or has
     * no launcher activity. An error report with source is added only in the two failure cases.
     */
    public static void launchAppPackage(Context context, String packageName, AdItem adItem, String reportStage,
                                        String reportAction, String source) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String errorDesc = "";
        if (launchIntent != null) {
            try {
                context.startActivity(launchIntent);
                AdReportHelper.reportAdLoad(adItem, reportStage, reportAction, StringCipher.decrypt(new byte[]{}, 162), source);
            } catch (Exception e) {
                LogUtil.logError(StringCipher.decrypt(new byte[]{}, 73), "" + e.getMessage());
                AdReportHelper.reportAdLoad(adItem, reportStage, reportAction, StringCipher.decrypt(new byte[]{}, 218), source);
                errorDesc = StringCipher.decrypt(new byte[]{}, 99);
            }
        } else {
            AdReportHelper.reportAdLoad(adItem, reportStage, reportAction, StringFog.decrypt(new byte[]{}, 117), source);
            LogUtil.logError(StringCipher.decrypt(new byte[]{}, 16), StringFog.decrypt(new byte[]{}, 17) + packageName);
            errorDesc = StringCipher.decrypt(new byte[]{}, 223);
        }
        if (!TextUtils.isEmpty(errorDesc)) {
            AdErrorReporter.reportAdInfo(adItem, errorDesc, String.valueOf(source));
        }
    }

    /**
     * Uses the SDK-wide context from AdSdkManager. Returns without any report when there is no
     * context, no package name or no launch intent, or when the start throws.
     */
    public static void launchAppByPackage(String packageName) {
        if (AdSdkManager.getInstance().getContext() == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Context context = AdSdkManager.getInstance().getContext();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                return;
            }
            context.startActivity(launchIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless both the item and its report info exist. A rule with a non-empty URL
     * goes through openUrlWithFallback, which can still end in openAdIntent. Otherwise
     * openAdIntent is called directly.
     */
    public static void openAdLink(Context context, AdItem adItem, boolean isFromList, String deliverPath, int i2) {
        if (adItem != null && adItem.getReportInfo() != null) {
            AdInfo adInfo = adItem.getReportInfo();
            if (adItem.getRule() != null && !TextUtils.isEmpty(adItem.getRule().getUrl())) {
                openUrlWithFallback(context, adItem, isFromList, deliverPath, i2);
            } else {
                openAdIntent(context, adItem, isFromList, deliverPath, i2, adInfo);
            }
        }
    }

    /**
     * Only tries the deep-link route when a fixed package is installed; otherwise it goes straight
     * to openAdPage without an error report. The URI wraps the item's deep-link URL and carries a
     * map of string parameters. Every fallback calls openAdPage with isCanGoBack false, no back
     * info, btnStyle -1, adNum as behavior and btnState 1.
     */
    private static void openAdIntent(Context context, AdItem adItem, boolean isFromList, String deliverPath, int adNum, AdInfo reportInfo) {
        if (reportInfo == null || adItem == null) {
            return;
        }
        String errorDesc = "";
        String packageName = StringCipher.decrypt(new byte[]{}, 240);
        boolean dmInstalled = isPackageInstalled(context, packageName);
        if (dmInstalled) {
            String deepLinkUrl = reportInfo.getDeepLinkUrl();
            try {
                Intent ictIntent = new Intent();
                Uri cictUri = new Uri.Builder()
                        .scheme(StringFog.decrypt(new byte[]{}, 45))
                        .authority(StringCipher.decrypt(new byte[]{}, 102))
                        .appendQueryParameter(StringCipher.decrypt(new byte[]{}, 193), deepLinkUrl).build();
                ictIntent.setPackage(StringCipher.decrypt(new byte[]{}, 209));
                ictIntent.setData(cictUri);
                HashMap<String, String> params = new HashMap<String, String>();

                params.put(StringFog.decrypt(new byte[]{}, 118), String.valueOf(reportInfo.getSourceType()));
                // When AdAdapter.x6Open is set, a fixed decoded value replaces isFromList in this
                // parameter.
                params.put(StringCipher.decrypt(new byte[]{}, 202),
                        AdAdapter.x6Open ? StringFog.decrypt(new byte[]{}, 4) : String.valueOf(isFromList));
                params.put(StringFog.decrypt(new byte[]{}, 151), StringFog.decrypt(new byte[]{}, 140));
                params.put(StringFog.decrypt(new byte[]{}, 67), String.valueOf(5987));

                String adIdValue = reportInfo.getAdId();
                if (!TextUtils.isEmpty(adIdValue)) {
                    params.put(StringFog.decrypt(new byte[]{}, 48), reportInfo.getAdId());
                }
                // A non-JSON icon URL becomes the empty object through buildJsonPayload, so this
                // parameter is never the raw string.
                params.put(StringCipher.decrypt(new byte[]{}, 216), buildJsonPayload(reportInfo.getIconUrl()));
                params.put(StringCipher.decrypt(new byte[]{}, 2), reportInfo.getDescription());
                // One timestamp is read once and stored under two keys, so both parameters hold
                // the same value.
                long currentTimeMillis = System.currentTimeMillis();
                params.put(StringCipher.decrypt(new byte[]{}, 40), String.valueOf(currentTimeMillis));
                params.put(StringFog.decrypt(new byte[]{}, 197), String.valueOf(currentTimeMillis));
                String extra = adItem.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    params.put(StringFog.decrypt(new byte[]{}, 65), extra);
                }

                ictIntent.putExtra(StringCipher.decrypt(new byte[]{}, 162), params);
                ictIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                // which is added next. Together they clear any existing task of the target before
                // it starts.
                ictIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ictIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resolving first sends an unhandled intent into the landing-page fallback instead
                // of an ActivityNotFoundException. On success, the tracker receiver is registered
                // and the deep-link page recorded before the success event (type 1, status 1) is
                // reported.
                if (context.getPackageManager().resolveActivity(ictIntent, 0) != null) {
                    context.startActivity(ictIntent);
                    ActivityTracker.getInstance().registerPackageReceiver();
                    ActivityTracker.getInstance().addPage(deepLinkUrl);
                    AdReportHelper.reportAdEvent(adItem, 1, 1, "", deliverPath);
                    if (!TextUtils.isEmpty(extra)) {
                        EventManager.getInstance().registerKey(extra);
                    }
                } else {
                    errorDesc = StringFog.decrypt(new byte[]{}, 47);
                    openAdPage(context, adItem, false, null, deliverPath, -1, adNum, 1);
                }
                // Reached after either resolve branch. It is skipped when an exception jumps to
                // the catch block.
                OpenStateRecorder.record(AdAdapter.x5Open, AdAdapter.x6Open);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(StringCipher.decrypt(new byte[]{}, 248), StringFog.decrypt(new byte[]{}, 86), e);
                errorDesc = StringCipher.decrypt(new byte[]{}, 88);
                openAdPage(context, adItem, false, null, deliverPath, -1, adNum, 1);
            }
        } else {
            // 目标应用未安装时改为打开落地页
            openAdPage(context, adItem, false, null, deliverPath, -1, adNum, 1);
        }

        // Only the unresolvable and exception cases set a description, so only they report
        // exposure errors with adNum.
        if (!TextUtils.isEmpty(errorDesc)) {
            AdErrorReporter.reportExposure(adItem, errorDesc, String.valueOf(adNum));
        }
    }

    /**
     * Prefixes url with a decoded string and starts it with a decoded action. Returns true
     * whenever startActivity returns without throwing; this case sends no success event. A failure
     * is reported as event type 1, status 2, with a truncated message.
     */
    public static boolean openUriInBrowser(Context context, AdItem adItem, String url, String deliverPath) {
        try {
            Intent intent = new Intent(StringFog.decrypt(new byte[]{}, 109),
                    Uri.parse(StringFog.decrypt(new byte[]{}, 239) + url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReportHelper.reportAdEvent(adItem, 1, 2, truncateMessage(e.getMessage()), deliverPath);
            return false;
        }
    }

    /**
     * adItem must be non-null, because getPriority is called for the log line. Priority 1 opens
     * the web view with no close button, no combined motion, demote count -1 and no deep-link
     * flag. Priority 2 opens the brand name through openUriOrFallback with behavior as its index.
     * Any other priority only reports a deep-link error.
     */
    public static void openAdPage(Context context, AdItem adItem, boolean isCanGoBack, BackUrlInfo backUrlInfo,
                                  String deliverPath, int btnStyle, int behavior, int btnState) {
        LogUtil.logDebug(StringCipher.decrypt(new byte[]{}, 67),
                StringCipher.decrypt(new byte[]{}, 233) + adItem.getPriority());
        int priority = adItem.getPriority();
        if (priority == 1) {
            startWebViewActivity(context, adItem, isCanGoBack, false, backUrlInfo,
                    deliverPath, btnStyle, behavior, btnState, false, "", -1, false);
        } else if (priority != 2) {
            AdErrorReporter.reportDeepLink(adItem, StringCipher.decrypt(new byte[]{}, 15), String.valueOf(behavior));
        } else {
            openUriOrFallback(context, adItem.getBrandName(), adItem, behavior);
        }
    }

    /**
     * Follows the same steps as the String openLandingUrl, but gives each outcome to the callback
     * instead of a JumpResult. The codes are: 1 for a null or unparsable button name, 6 for no
     * scheme or host, 2 for an unresolvable intent whose resolved package is installed, 3 when
     * that package is missing, 5 when startActivityIfNeeded returns false, and 4 when the start
     * throws. A started activity calls onSuccess.
     */
    public static void openParsedIntent(Context context, AdItem adItem, BackUrlInfo backUrlInfo, JumpCallback callback, int i) {
        Intent intent;
        String errorDesc;
        String scheme = "";
        String name = adItem.getButtonInfo() != null ? adItem.getButtonInfo().getName() : null;

        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs are parsed into their action,
            // package and extras. A null name throws NullPointerException, which the catch
            // handles.
            intent = Intent.parseUri(name, 1);
            restrictParsedIntent(intent);
            errorDesc = "";
        } catch (URISyntaxException | NullPointerException exception) {
            LogUtil.logErrorWithThrowable(StringCipher.decrypt(new byte[]{}, 106), StringFog.decrypt(new byte[]{}, 36), exception);
            intent = null;
            callback.onResult(1, StringFog.decrypt(new byte[]{}, 8));
            errorDesc = StringFog.decrypt(new byte[]{}, 67);
        }
        if (intent != null) {
            // The back-URL substitution is used only to look up the scheme mapping. The intent
            // itself was parsed from the original name.
            String backUrl = appendBackUrl(name, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Uri data = intent.getData();
                String host = "";
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    callback.onResult(6, StringCipher.decrypt(new byte[]{}, 204));
                    errorDesc = StringCipher.decrypt(new byte[]{}, 137);
                } else {
                    String packageName = AdPackageResolver.resolvePackage(adItem);
                    boolean isInstalled = isPackageInstalled(context, packageName);
                    if (isInstalled) {
                        callback.onResult(2, StringCipher.decrypt(new byte[]{}, 160));
                        errorDesc = StringCipher.decrypt(new byte[]{}, 141);
                    } else {
                        callback.onResult(3, StringCipher.decrypt(new byte[]{}, 174));
                        errorDesc = StringFog.decrypt(new byte[]{}, 28);
                    }
                }
                LogUtil.logDebug(StringFog.decrypt(new byte[]{}, 109), StringCipher.decrypt(new byte[]{}, 226));
            } else {
                String mappedPackage = lookupSchemeMapping(backUrl);
                if (!(intent == null || TextUtils.isEmpty(mappedPackage))) {
                    intent.setPackage(mappedPackage);
                }
                putAdExtras(intent, adItem);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil.logDebug(StringCipher.decrypt(new byte[]{}, 42), StringCipher.decrypt(new byte[]{}, 30));
                try {
                    // The cast sits inside the try, so a context that is not an Activity ends up
                    // as code 4. startActivityIfNeeded returns false when the current activity
                    // would handle the intent itself.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        callback.onSuccess();
                    } else {
                        callback.onResult(5, StringFog.decrypt(new byte[]{}, 32));
                        errorDesc = StringCipher.decrypt(new byte[]{}, 139);
                        LogUtil.logError(StringCipher.decrypt(new byte[]{}, 119), StringCipher.decrypt(new byte[]{}, 179));
                    }
                } catch (Exception exception) {
                    callback.onResult(4, StringFog.decrypt(new byte[]{}, 67));
                    errorDesc = StringFog.decrypt(new byte[]{}, 229);
                    LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 247), StringFog.decrypt(new byte[]{}, 221), exception);
                }
            }
        }
        // Success leaves the description empty, so only failures reach reportDownloadStart with
        // the index i.
        if (!TextUtils.isEmpty(errorDesc)) {
            AdErrorReporter.reportDownloadStart(adItem, errorDesc, String.valueOf(i));
        }
    }

    /**
     * 解析落地页，打开相应信息
     */
    public static JumpResult openLandingUrl(Context context, AdItem adItem, BackUrlInfo backUrlInfo, int i) {
        // Encodes the brand name with a decoded charset and appends it to a decoded prefix, then
        // hands the result to the String overload. A null item, an empty brand name or an encoding
        // exception falls through to a failed result with code 6.
        JumpResult result = new JumpResult();
        if (adItem != null) {
            try {
                if (!TextUtils.isEmpty(adItem.getBrandName())) {
                    return openLandingUrl(context,
                            StringFog.decrypt(new byte[]{}, 212).concat(URLEncoder.encode(adItem.getBrandName(),
                                    StringCipher.decrypt(new byte[]{}, 39))), adItem, backUrlInfo, i);
                }
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 147), StringFog.decrypt(new byte[]{}, 70), e);
            }
        }
        result.success = false;
        result.code = 6;
        result.message = StringCipher.decrypt(new byte[]{}, 92);
        return result;
    }

    /**
     * A non-empty button info name overrides url, so url matters only when no button name exists.
     * adItem must be non-null, because getButtonInfo runs first. Failure codes match
     * openParsedIntent, except that parse failure is code 6. This method never sets result.success
     * to true, so a successful start keeps whatever JumpResult starts with.
     */
    public static JumpResult openLandingUrl(Context context, String url, AdItem adItem, BackUrlInfo info, int adPostion) {
        Intent intent;
        String scheme = "";
        String targetUrl = url;
        String errorDesc = "";
        CountedName countedName = adItem.getButtonInfo();
        if (countedName != null && !TextUtils.isEmpty(countedName.getName())) {
            targetUrl = countedName.getName();
        }

        JumpResult result = new JumpResult();

        try {
            intent = Intent.parseUri(targetUrl, 1);
            restrictParsedIntent(intent);
        } catch (URISyntaxException exception) {
            LogUtil.logErrorWithThrowable(StringCipher.decrypt(new byte[]{}, 247), StringFog.decrypt(new byte[]{}, 122), exception);
            errorDesc = StringFog.decrypt(new byte[]{}, 72);
            result.success = false;
            result.code = 6;
            result.message = StringCipher.decrypt(new byte[]{}, 93);
            intent = null;
        } catch (Exception e2) {
            intent = null;
        }

        if (intent != null) {
            String back = appendBackUrl(targetUrl, info);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                LogUtil.logDebug(StringCipher.decrypt(new byte[]{}, 153), StringFog.decrypt(new byte[]{}, 5));
                result.success = false;
                Uri data = intent.getData();
                String host = "";
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    result.code = 6;
                    result.message = StringFog.decrypt(new byte[]{}, 221);
                    errorDesc = StringCipher.decrypt(new byte[]{}, 246);
                } else {
                    String resolvePackage = AdPackageResolver.resolvePackage(adItem);
                    boolean isPackageInstalled = isPackageInstalled(context, resolvePackage);
                    if (isPackageInstalled) {
                        result.code = 2;
                        result.message = StringCipher.decrypt(new byte[]{}, 86);
                        errorDesc = StringFog.decrypt(new byte[]{}, 83);
                    } else {
                        result.code = 3;
                        result.message = StringCipher.decrypt(new byte[]{}, 204);
                        errorDesc = StringFog.decrypt(new byte[]{}, 111);
                    }
                }
            } else {
                // A registered package for the back URL's scheme pins the intent to that app. With
                // no mapping, the intent resolves among all matching activities.
                String mappedPackage = lookupSchemeMapping(back);
                if (!TextUtils.isEmpty(mappedPackage)) {
                    intent.setPackage(mappedPackage);
                }
                putAdExtras(intent, adItem);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtil.logDebug(StringFog.decrypt(new byte[]{}, 250), StringFog.decrypt(new byte[]{}, 110));
                try {
                    // Same Activity requirement as in openParsedIntent: a non-Activity context
                    // throws ClassCastException here and gets code 4.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        result.success = false;
                        result.code = 5;
                        result.message = StringCipher.decrypt(new byte[]{}, 117);
                        errorDesc = StringCipher.decrypt(new byte[]{}, 26);
                        LogUtil.logError(StringFog.decrypt(new byte[]{}, 216), StringFog.decrypt(new byte[]{}, 251));
                    }
                } catch (Exception exception2) {
                    result.success = false;
                    result.code = 4;
                    result.message = StringCipher.decrypt(new byte[]{}, 90);
                    errorDesc = StringFog.decrypt(new byte[]{}, 130);
                    LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 12),
                            StringCipher.decrypt(new byte[]{}, 113), exception2);
                }
            }
        }

        // Empty only on a successful start or on a non-syntax parse exception, so only other
        // failures are reported with adPostion.
        if (!TextUtils.isEmpty(errorDesc)) {
            AdErrorReporter.reportDownloadStart(adItem, errorDesc, String.valueOf(adPostion));
        }

        return result;
    }

    /**
     * 将backUrl及按钮名称填入链接
     */
    private static String appendBackUrl(String url, BackUrlInfo info) {
        String urls = url;
        if (url != null && url.contains(StringFog.decrypt(new byte[]{}, 24)) && info != null
                && !TextUtils.isEmpty(info.getBackUrl())) {
            try {
                String backUrlEncode = info.getBackUrl().contains(StringCipher.decrypt(new byte[]{}, 163))
                        ? URLEncoder.encode(info.getBackUrl(), StringCipher.decrypt(new byte[]{}, 78))
                        : URLEncoder.encode(info.getBackUrl() + StringFog.decrypt(new byte[]{}, 56),
                        StringFog.decrypt(new byte[]{}, 54));
                urls = url.replace(StringCipher.decrypt(new byte[]{}, 249), backUrlEncode);
            } catch (UnsupportedEncodingException e) {
                LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 117), StringCipher.decrypt(new byte[]{}, 132), e);
            }
            if (urls.contains(StringCipher.decrypt(new byte[]{}, 208)) && !TextUtils.isEmpty(info.getBtnName())) {
                try {
                    urls = urls.replace(StringFog.decrypt(new byte[]{}, 28),
                            URLEncoder.encode(TextWidthUtils.truncateToWidth(info.getBtnName(), 10),
                                    StringCipher.decrypt(new byte[]{}, 177)));
                } catch (Exception exception) {
                    LogUtil.logErrorWithThrowable(StringFog.decrypt(new byte[]{}, 92), StringFog.decrypt(new byte[]{}, 25), exception);
                }
            }
        }
        return urls;
    }

    /**
     * Adds CATEGORY_BROWSABLE, so only activities that declare it can match. Clearing the
     * component and selector makes resolution depend on the action, data and package, not on any
     * explicit target named inside the parsed URI.
     */
    private static void restrictParsedIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }

    /**
     * Joins the ad id and app name with a separator, Base64-encodes the result, then URL-encodes
     * it into one extra. A null field is concatenated as the text "null". A null item adds
     * nothing.
     */
    public static void putAdExtras(Intent intent, AdItem adItem) {
        if (adItem != null) {
            String adId = adItem.getAdId();
            String separator = StringCipher.decrypt(new byte[]{}, 195);
            String appName = adItem.getAppName();
            intent.putExtra(StringCipher.decrypt(new byte[]{}, 17),
                    HttpParamUtils.urlEncode(HttpParamUtils.base64Encode(adId + separator + appName)));
        }
    }

    /**
     * 获取bit的值
     *
     */
    public static int getBit(int flags, int bit) {
        // bit is 1-based. For flags 6 (binary 110), bit 1 gives 0 and bit 2 gives 1. Bit 0 shifts
        // by -1, which Java masks to 31, so the sign bit is returned.
        return (flags >> (bit - 1)) & 1;
    }
}
