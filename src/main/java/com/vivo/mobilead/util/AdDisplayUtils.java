/*
 * Static helpers that turn an AdItem into display text, numeric status codes, an icon and lookup
 * values. Most methods branch on the item's type predicates (picture, splash, native, download,
 * feed) or its numeric material type, and on whether the app named in its report info is
 * installed. getButtonText, getInstallStatus and getDeliveryStatus follow the same tree: splash
 * items are checked by getToken, others by getAppId, and installed items split on whether
 * getButtonInfo has a count of exactly 1. isVivoPhoneEligible is shared by the text methods to
 * decide when the material's extras text may replace the default label. No fields are kept between
 * calls.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdViewConfig;
import com.vivo.ad.model.CountedName;
import com.vivo.ad.view.icon.IconLoader;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache2.CacheFileUtils;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.parser.BaseRequestParser;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdDisplayUtils {

    public static String getAdTitle(Context context, AdItem adItem, AdViewConfig adViewConfig) {
        // Any null argument yields an empty string, never null.
        if (context == null || adItem == null || adViewConfig == null) {
            return "";
        }
        String showText = null;

        // Picture, splash and native items return this same click-URL value, as do items that are
        // not download type, so only download items get a different result.
        String defaultBtnText = adViewConfig.getClickUrl();

        if (adItem.isPictureType() || adItem.isSplashType() || adItem.isNativeType()) {
            return adViewConfig.getClickUrl();
        }

        if (adItem.isDownloadType()) {
            boolean isInstalled = false;

            AdEvent adEvent = adItem.getReportInfo();
            if (adEvent != null) {
                // Installed state is known only when report info exists; a missing event counts as
                // not installed.
                isInstalled = AdJumpUtils.isPackageInstalled(context, adEvent.getAppId());
            }
            if (isInstalled || adItem.isSplashType()) {
                if (isInstalled) {
                    // Installed apps show the config's icon-URL value in place of the button text.
                    showText = adViewConfig.getIconUrl();
                } else {
                    showText = adViewConfig.getButtonText();
                }
            } else {
                AdConfig adConfig = adItem.getMaterial();
                // Extras override the button text only when the device passes isVivoPhoneEligible
                // and the extras are non-empty; for example, empty extras fall back to
                // getButtonText.
                if (isVivoPhoneEligible(adConfig)) {
                    if (adConfig != null) {
                        String btext = adConfig.getExtras();
                        showText = !TextUtils.isEmpty(btext) ? btext : adViewConfig.getButtonText();
                    } else {
                        showText = adViewConfig.getButtonText();
                    }
                } else {
                    showText = adViewConfig.getButtonText();
                }
            }
            return showText;
        }

        return defaultBtnText;
    }

    public static String getButtonText(Context context, AdItem adItem) {
        if (context == null || adItem == null) {
            return "";
        }
        String buttonText = "";

        // Picture, native and feed items, and items without report info, all get the same fixed
        // label.
        if (adItem.isPictureType() || adItem.isNativeType() || adItem.isFeedType()) {
            buttonText = StringDecoder.decode(new byte[]{}, 63);
            return buttonText;
        }

        AdInfo adInfo = adItem.getReportInfo();
        if (adInfo == null) {
            buttonText = StringDecoder.decode(new byte[]{}, 63);
            return buttonText;
        }

        boolean isInstalled;
        if (adItem.isSplashType()) {
            // Splash items are checked by token rather than app id, and their label depends only
            // on install state.
            isInstalled = AdJumpUtils.isPackageInstalled(context, adInfo.getToken());
            return isInstalled
                    ? StringDecoder.decode(new byte[]{}, 48)
                    : StringDecoder2.decode(new byte[]{}, 173);
        }

        isInstalled = AdJumpUtils.isPackageInstalled(context, adInfo.getAppId());
        if (isInstalled) {
            CountedName countedName = adItem.getButtonInfo();
            // Only a count of exactly 1 picks the first installed label; null button info or any
            // other count picks the second.
            boolean isMiniGame = countedName != null && 1 == countedName.getCount();

            return (isMiniGame ? StringDecoder.decode(new byte[]{}, 71) : StringDecoder.decode(new byte[]{}, 227));
        } else {
            buttonText = StringDecoder.decode(new byte[]{}, 40);
            AdConfig adConfig = adItem.getMaterial();
            // On eligible devices the result is the non-empty extras or the default label, and the
            // cached-file check below is skipped.
            if (isVivoPhoneEligible(adConfig)) {
                if (adConfig != null) {
                    String btext = adConfig.getExtras();
                    if (!TextUtils.isEmpty(btext)) {
                        return btext;
                    }
                }
                return buttonText;
            }

            String pkgName = adInfo.getPackageName();
            String token = adInfo.getAppId();
            // On other devices a disabled report info with a package name and a valid cached file
            // for the app id at the given size switches to a different label.
            if (!adInfo.isEnabled() && !TextUtils.isEmpty(pkgName) && CacheFileUtils.isCachedFileValid(AdSdkManager.getInstance().getContext(), token, adInfo.getAppSizeKb())) {
                buttonText = StringDecoder.decode(new byte[]{}, 138);
            }
            return buttonText;
        }
    }

    public static String getSourceName(AdItem adItem) {
        String source = null;

        // Returns null, not an empty string, when any link of the chain is missing.
        if (adItem != null && adItem.getMaterial() != null && adItem.getMaterial().getVideoInfo() != null) {
            source = adItem.getMaterial().getVideoInfo().getSourceName();
        }

        return source;
    }


    public static String getTargetUrl(AdItem adItem) {
        // adItem is not null-checked here, so a null item throws. Material types 2, 5, 6, splash
        // and any unlisted type all read the report-info description; 8 reads the countdown info
        // and 1 the deep-link summary.
        if (adItem.getMaterialType() == 2 || adItem.getMaterialType() == 5 || adItem.getMaterialType() == 6 || adItem.isSplashType()) {
            AdInfo adInfo = adItem.getReportInfo();

            return adInfo != null ? adInfo.getDescription() : "";
        } else if (adItem.getMaterialType() == 8) {
            AdEvent adEvent = adItem.getCountdownInfo();
            return adEvent != null ? adEvent.getDescription() : "";
        } else if (adItem.getMaterialType() == 1) {
            AdMaterial adMaterial = adItem.getDeepLinkInfo();
            return adMaterial != null ? adMaterial.getSummary() : "";
        } else {
            AdInfo adInfo = adItem.getReportInfo();
            return adInfo != null ? adInfo.getDescription() : "";
        }
    }

    public static String getAppName(AdItem adItem) {
        String deepLinkDesp = "";

        if (adItem == null) {
            return deepLinkDesp;
        }

        // Types 2, 5, 6, 12 and splash read the report event data, 8 reads the countdown event,
        // and any other type returns the cover URL, which may be null.
        if (adItem.getMaterialType() == 2 || adItem.getMaterialType() == 5 || adItem.getMaterialType() == 6 || adItem.getMaterialType() == 12 || adItem.isSplashType()) {
            AdEvent adEvent = adItem.getReportInfo();
            deepLinkDesp = adEvent != null && !TextUtils.isEmpty(adEvent.getEventData()) ? adEvent.getEventData() : "";
        } else if (adItem.getMaterialType() == 8) {
            AdEvent adEvent = adItem.getCountdownInfo();
            deepLinkDesp = adEvent != null && !TextUtils.isEmpty(adEvent.getEventData()) ? adEvent.getEventData() : "";
        } else {
            deepLinkDesp = adItem.getCoverUrl();
        }

        return deepLinkDesp;
    }


    public static String getAppPackageName(AdItem adItem) {
        AdEvent adEvent = adItem.getReportInfo();
        return adEvent != null ? adEvent.getAppId() : "";
    }

    public static boolean isInfoIncomplete(AdItem adItem) {
        int materialType = adItem.getMaterialType();
        AdItemInfo adItemInfo = adItem.getLandingInfo();

        // A missing landing info counts as incomplete without further checks.
        if (adItemInfo == null) {
            return true;
        }

        String convertContent = adItemInfo.getGroupName();
        String btnText = adItemInfo.getDownloadUrl();
        String target = adItemInfo.getDeepLink();

        String appName = "";
        AdEvent adEvent = adItem.getReportInfo();
        AdEvent countdownEvent = adItem.getCountdownInfo();
        // The app name is chosen as in getAppName but keyed on isVideoAd instead of types 5 and 6;
        // for example, type 8 with empty countdown event data makes the result true.
        if (materialType == 2|| adItem.isSplashType() || adItem.isVideoAd() || materialType == 12) {
            appName = adEvent != null ? adEvent.getEventData() : "";
        } else if (materialType == 8) {
            appName = countdownEvent != null ? countdownEvent.getEventData() : "";
        } else {
            appName = adItem.getCoverUrl();
        }

        return TextUtils.isEmpty(convertContent)|| TextUtils.isEmpty(btnText)||TextUtils.isEmpty(appName)|| TextUtils.isEmpty(target);
    }

    public static boolean isDeepLinkAd(AdItem adItem) {
        // Requires material type 12 and a non-empty brand name.
        return adItem != null && adItem.getMaterialType() == 12 && !TextUtils.isEmpty(adItem.getBrandName());
    }

    /**
     * Codes: -1 for null input or missing report info, 3 for picture/native or installed with
     * count 1, 2 for installed otherwise, 4 for splash not installed, 1 for any other uninstalled
     * item.
     */
    public static int getInstallStatus(Context context, AdItem adItem) {
        if (context == null || adItem == null) {
            return -1;
        }

        if (adItem.isPictureType() || adItem.isNativeType()) {
            return 3;
        }

        AdInfo adInfo = adItem.getReportInfo();
        if (adInfo == null) {
            return -1;
        }

        boolean isInstalled;
        if (adItem.isSplashType()) {
            isInstalled = AdJumpUtils.isPackageInstalled(context, adInfo.getToken());
            return isInstalled ? 2 : 4;
        }

        isInstalled = AdJumpUtils.isPackageInstalled(context, adInfo.getAppId());
        if (isInstalled) {
            CountedName countedName = adItem.getButtonInfo();
            boolean isMiniGame = countedName != null && 1 == countedName.getCount();
            return isMiniGame ? 3 : 2;
        }

        return 1;
    }

    public static Drawable getIconDrawable(Context context, AdItem adItem, String buttonText, int defImgId) {
        String sourceName = AdDisplayUtils.getSourceName(adItem);
        // A non-empty source name loads the icon by that name; otherwise buttonText is compared
        // with two fixed strings to pick one of two argument pairs, with defImgId passed through
        // in every case.
        if (!TextUtils.isEmpty(sourceName)) {
            return IconLoader.loadIcon(context,defImgId,getSourceName(adItem));
        } else if (StringDecoder2.decode(new byte[]{}, 61).equals(buttonText)|| StringDecoder.decode(new byte[]{}, 167).equals(buttonText)) {
            return IconLoader.loadIcon(context,defImgId,StringDecoder.decode(new byte[]{}, 27),StringDecoder.decode(new byte[]{}, 215));
        } else {
            return IconLoader.loadIcon(context,defImgId,StringDecoder2.decode(new byte[]{}, 254),StringDecoder.decode(new byte[]{}, 53));
        }
    }

    public static String getPromptText(Context context, AdItem adItem) {
        // adItem is not null-checked; install state is read by app id for every material type.
        AdEvent adEvent = adItem.getReportInfo();
        boolean hasInstalled = false;

        hasInstalled = adEvent != null && AdJumpUtils.isPackageInstalled(context, adEvent.getAppId());
        if (adItem.getMaterialType() == 2 || adItem.getMaterialType() == 5 || adItem.getMaterialType() == 6) {
            if (hasInstalled) {
                // Types 5 and 6 return the same label as type 1 and the fallback when installed,
                // while type 2 depends on whether button info is null.
                if (adItem.getMaterialType() == 5 || adItem.getMaterialType() == 6) {
                    return StringDecoder2.decode(new byte[]{}, 192);
                }

                return adItem.getButtonInfo() == null ? StringDecoder2.decode(new byte[]{}, 45):StringDecoder2.decode(new byte[]{}, 251);
            } else {
                String buttonText = StringDecoder2.decode(new byte[]{}, 179);

                AdConfig adConfig = adItem.getMaterial();
                // Extras replace the default only on eligible devices with a non-null config and
                // non-empty extras.
                if (isVivoPhoneEligible(adConfig) && adConfig != null) {
                    String tmpText = adConfig.getExtras();
                    buttonText = !TextUtils.isEmpty(tmpText) ? tmpText : buttonText;
                }
                return buttonText;

            }
        } else if (adItem.getMaterialType() == 9) {
            // Type 9 picks between two labels by install state alone; type 8 always gets one fixed
            // label.
            return hasInstalled ? StringDecoder2.decode(new byte[]{}, 100):StringDecoder2.decode(new byte[]{}, 197);
        } else if (adItem.getMaterialType() == 1) {
            return StringDecoder2.decode(new byte[]{}, 192);
        } else if (adItem.getMaterialType() == 8) {
            return StringDecoder2.decode(new byte[]{}, 66);
        }

        return StringDecoder2.decode(new byte[]{}, 192);
    }

    public static int getSourceId(AdItem adItem) {
        // -1 marks a missing material or video info.
        if (adItem == null || adItem.getMaterial() == null || adItem.getMaterial().getVideoInfo() == null) {
            return -1;
        }
        return adItem.getMaterial().getVideoInfo().getSourceId();
    }

    /**
     * Codes: -1 for null input or missing report info, 1 for picture/native or installed with
     * count 1, 2 for installed otherwise, 4 for splash not installed, 3 or 8 for other uninstalled
     * items.
     */
    public static int getDeliveryStatus(Context context, AdItem adItem) {
        if (context == null || adItem == null) {
            return -1;
        }

        if (adItem.isPictureType() || adItem.isNativeType()) {
            return 1;
        }

        AdInfo adInfo = adItem.getReportInfo();
        if (adInfo == null) {
            return -1;
        }

        boolean isInstalled;
        if (adItem.isSplashType()) {
            isInstalled = AdJumpUtils.isPackageInstalled(context, adInfo.getToken());
            return isInstalled ? 2 : 4;
        }

        isInstalled = AdJumpUtils.isPackageInstalled(context, adInfo.getAppId());
        if (isInstalled) {
            CountedName countedName = adItem.getButtonInfo();
            boolean isMiniGame = countedName != null && 1 == countedName.getCount();
            return isMiniGame ? 1 : 2;
        } else {
            // Unlike getButtonText, this checks SystemUtils.isVivoPhone directly, so the
            // material's isNeedDownload flag plays no part here.
            if (SystemUtils.isVivoPhone()) {
                return 3;
            } else {
                String pkgName = adInfo.getPackageName();
                String token = adInfo.getAppId();
                // 8 is returned only off those devices, when the report info is disabled, has a
                // package name and its cached file is valid for the stated size.
                if (!adInfo.isEnabled() && !TextUtils.isEmpty(pkgName) && CacheFileUtils.isCachedFileValid(AdSdkManager.getInstance().getContext(), token, adInfo.getAppSizeKb())) {
                    return 8;
                }
                return 3;
            }
        }
    }

    public static int getAdStyle(AdItem adItem) {
        if (adItem == null) {
            return -1;
        }

        // The fetch limit is used only for direct items with expose-type info; otherwise the
        // parser's default constant is returned, and a null item gives -1.
        return adItem.isDirect() && adItem.getExposeTypeInfo() != null ? adItem.getExposeTypeInfo().getFetchLimit() : BaseRequestParser.AdConstants.defaultValue;
    }

    public static String getMapValue(AdItem adItem, ClickSource clickSource, ClickParams clickParams) {
        // Only the DEFAULT click source reads the header map; every other source gets an empty
        // string.
        if (clickSource != ClickSource.DEFAULT) {
            return "";
        }

        if (adItem == null) {
            return "";
        }

        AdConfig adConfig = adItem.getMaterial();

        if (adConfig == null) {
            return "";
        }

        Map headerMap = adConfig.getHeaders();
        if (headerMap == null || clickParams == null) {
            return "";
        }

        // Concatenating with an empty string turns the key into its string form before lookup, and
        // values that are not String yield an empty string.
        Object tmpValue = headerMap.get(clickParams.getKey() + "");

        if (tmpValue instanceof String) {
            return tmpValue + "";
        }

        return "";
    }

    public static AdViewConfig getAdByType(AdItem adItem, HashMap<Integer, AdViewConfig> textMap) {
        if (adItem == null || textMap == null) {
            return null;
        }

        // Keys: picture 2, splash 4, native 3, and download or any other type 1; a missing key
        // returns null.
        if (adItem.isPictureType()) {
            return textMap.get(2);
        } else if (adItem.isSplashType()) {
            return textMap.get(4);
        } else if (adItem.isNativeType()) {
            return textMap.get(3);
        } else if (adItem.isDownloadType()) {
            return textMap.get(1);
        }

        return textMap.get(1);

    }

    /**
     * 判断广告是否为可适配的vivo广告
     */
    public static boolean isVivoPhoneEligible(AdConfig adConfig) {
        // A null config counts as not needing a download, so the result then depends only on the
        // device check.
        if (adConfig == null) {
            return SystemUtils.isVivoPhone();
        } else {
            return !adConfig.isNeedDownload() && SystemUtils.isVivoPhone();
        }
    }

}
