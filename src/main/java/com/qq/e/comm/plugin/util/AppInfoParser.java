/*
 * Builds an AppInfo from an ad's JSON by reading a nested info object and copying fields from it
 * according to the ad's type. parseAppInfo first attaches channel details through parseChannelInfo
 * whenever the info object holds a channel sub-object. It then takes one of two branches, with
 * isLinkAd tested before isDownloadAd. Both branches end by asking ApkManager for the install
 * status of the package name they just stored. getPackageName walks the same link and download
 * cases but returns only the package name, or null.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AppInfoParser {

  /**
   * adInfo must be non-null, because it is dereferenced before any check, unlike in the other
   * public methods. Missing keys never throw here. The org.json opt accessors fall back to empty
   * strings, 0, or NaN for doubles unless a default is passed, so the returned AppInfo is never
   * null but may be mostly empty.
   */
  public static AppInfo parseAppInfo(JSONObject adInfo) {
    AppInfo appInfo = new AppInfo();
    // This is null when the key is absent or its value is not a JSON object; then channel details
    // and both type branches are skipped, leaving a bare AppInfo.
    JSONObject iapCInfo = adInfo.optJSONObject(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 143));
    if (iapCInfo != null) {
      JSONObject channelInfoJsonObject = iapCInfo.optJSONObject(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 8));
      if (null != channelInfoJsonObject) {
        // Channel details are attached whatever the ad type, before the type branch below runs.
        AppChannelInfo channelInfo = parseChannelInfo(channelInfoJsonObject);
        appInfo.setChannelInfo(channelInfo);
      }
    }

    // The link test runs first, so an ad that also passes isDownloadAd still takes this branch.
    if (isLinkAd(adInfo) && iapCInfo != null) {
      appInfo.setPackageName(iapCInfo.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 235)));
      // Unlike the download branch, this branch supplies fallbacks: a missing score becomes 5 and
      // a missing download count becomes 100000. Rating has no fallback and becomes NaN when
      // absent.
      appInfo.setScore(iapCInfo.optInt(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 122), 5));
      appInfo.setDownloadCount(iapCInfo.optLong(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 61), 100000L));
      appInfo.setRating(iapCInfo.optDouble(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 7)));
      appInfo.setDescription(iapCInfo.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 31)));
      appInfo.setDownloadCountText(iapCInfo.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 15)));
      appInfo.setExtraText(iapCInfo.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 73)));
      appInfo.setFileSize(iapCInfo.optLong(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 203)));
      // This must follow setPackageName, since the status lookup uses the name just stored; an
      // absent name reaches ApkManager as an empty string.
      appInfo.setApkStatus(ApkManager.getInstance().getApkStatus(appInfo.getPackageName()));
    } else if (isDownloadAd(adInfo) && iapCInfo != null) {
      // Nothing at all is copied in this branch unless this inner object exists.
      JSONObject channelInfoJsonObject = iapCInfo.optJSONObject(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 130));
      if (channelInfoJsonObject != null) {
        // 优先使用嵌套对象中的包名，没有时回退到渠道对象本身
        JSONObject Channel_v10_jsonObject = channelInfoJsonObject.optJSONObject(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 185));
        // optString yields an empty string for a missing key, so a nested object that lacks the
        // key gives "" rather than falling back to the outer object.
        String pkgName =
            Channel_v10_jsonObject != null ? Channel_v10_jsonObject.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 33))
                : channelInfoJsonObject.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 200));
        appInfo.setPackageName(pkgName);

        // There are no defaults here: a missing score reads as 0 and a missing rating as NaN.
        appInfo.setScore(iapCInfo.optInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 35)));
        appInfo.setRating(iapCInfo.optDouble(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 71)));
        appInfo.setDescription(iapCInfo.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 86)));
        appInfo.setExtraText(iapCInfo.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 145)));
        appInfo.setFileSize(iapCInfo.optLong(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 91)));
        // As in the link branch, the status is looked up only after the package name is set.
        appInfo.setApkStatus(ApkManager.getInstance().getApkStatus(appInfo.getPackageName()));

        // 有嵌套对象时从其中读取计数，否则从外层对象读取
        JSONObject crossJsonObject = channelInfoJsonObject.optJSONObject(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 253));
        // There are three outcomes. If both nested objects are present, count and text come from
        // the innermost one. If only the outer one is present, just a count is read from the info
        // object and the text stays unset. If neither is present, both come from the info object.
        if (null != crossJsonObject) {
          JSONObject crossStartInfoJsonObject = crossJsonObject.optJSONObject(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 240));
          if (null != crossStartInfoJsonObject) {
            appInfo.setDownloadCount(crossStartInfoJsonObject.optLong(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 231)));
            appInfo.setDownloadCountText(crossStartInfoJsonObject.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 111)));
          } else {
            appInfo.setDownloadCount(iapCInfo.optLong(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 245)));
          }
        } else {
          appInfo.setDownloadCount(iapCInfo.optLong(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 2)));
          appInfo.setDownloadCountText(iapCInfo.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 106)));
        }
      }
    }
    return appInfo;
  }

  /**
   * This is true for action types 19, 12, 5 and 38; the first two are also the direct-download
   * types of isDirectDownloadType.
   */
  private static boolean isSpecialActionType(int actionType) {
    return actionType == 19
        || actionType == 12
        || actionType == 5
        || actionType == 38;
  }

  /**
   * Copies six channel fields. Each missing string becomes "" and a missing size becomes 0, so the
   * result is never null.
   */
  private static AppChannelInfo parseChannelInfo(JSONObject channelInfoJsonObject) {
    AppChannelInfo appChannelInfo = new AppChannelInfo();
    appChannelInfo.setPackageName(channelInfoJsonObject.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 57)));
    appChannelInfo.setAppName(channelInfoJsonObject.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 117)));
    appChannelInfo.setFileSize(channelInfoJsonObject.optLong(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 149)));
    appChannelInfo.setDownloadUrl(channelInfoJsonObject.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 17)));
    appChannelInfo.setVersion(channelInfoJsonObject.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 138)));
    appChannelInfo.setChecksum(channelInfoJsonObject.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 1)));
    return appChannelInfo;
  }

  /**
   * The direct-download types are 19 and 12, a subset of isSpecialActionType; isDownloadAd uses
   * this test to exclude those types when its status flag is 1.
   */
  public static boolean isDirectDownloadType(int iapActionType) {
    return iapActionType == 19 ||
        iapActionType == 12;
  }

  /**
   * Returns null when adInfo is null, when neither type test passes, when the info object is
   * missing, or when the download case lacks its inner object. A link ad returns the stored string
   * even when it is empty.
   */
  public static String getPackageName(JSONObject adInfo) {
    if (null != adInfo) {
      JSONObject iapCInfo = adInfo.optJSONObject(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 185));
      if (isLinkAd(adInfo) && iapCInfo != null) {
        return iapCInfo.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 225));
      }
      // This uses the same shape of fallback as the download branch of parseAppInfo: a nested
      // object's value wins over the inner object's own value.
      if (isDownloadAd(adInfo) && iapCInfo != null) {
        JSONObject iapActionCInfo = iapCInfo.optJSONObject(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 209));
        if (iapActionCInfo != null) {
          JSONObject cta = iapActionCInfo.optJSONObject(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 154));
          if (cta != null) {
            return cta.optString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 72));
          } else {
            return iapActionCInfo.optString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 119));
          }
        }
      }
    }
    return null;
  }

  /**
   * This is null-safe and returns false for a null adInfo.
   */
  public static boolean isDownloadAd(JSONObject adInfo) {
    boolean isDownload = false;
    if (adInfo != null) {
      // Any value other than exactly 1, including a missing key, counts as status 0; a missing
      // action type reads as 0.
      int iapStatus = adInfo.optInt(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 8)) == 1 ? 1 : 0;
      int iapActionType = adInfo.optInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 74));
      // 状态为 1 且为直接下载类型时不算作下载广告
      if (iapStatus == 0 || !isDirectDownloadType(iapActionType)) {
        // Worked cases: status 1 with type 19 skips this step and stays false. Status 1 with type
        // 5 is not a direct type, so it gives true. Status 0 with type 19 gives true. Any type
        // outside 19, 12, 5 and 38 gives false.
        isDownload = isSpecialActionType(iapActionType);
      }
    }
    return isDownload;
  }

  public static boolean isLinkAd(JSONObject adInfo) {
    // A missing key reads as 0, so the result is false unless the value is exactly 38.
    return null != adInfo && adInfo.optInt(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 155)) == 38;
  }

}
