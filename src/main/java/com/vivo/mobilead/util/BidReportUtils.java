/*
 * Builds tracking reports for an ad item and records them. Every public overload fills in defaults
 * (-999 for coordinates and sizes, a null AdArea, action type 1, empty strings) and ends in
 * reportBidFull. reportBidFull first passes a once-only guard for click and show reports that
 * reads and sets flags on the item's style. It then picks the components whose priority equals the
 * report type's value and turns each one's label into an AdCacheItem with its macros filled in.
 * Each record is stored through DatabaseManager and handed to AdReportManager; because the style
 * flags persist on the item, a repeat report of the same type may be suppressed.
 */
package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.List;


import com.vivo.ad.model.AdArea;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdOrderedItem;
import com.vivo.ad.model.CountedName;
import com.vivo.mobilead.cache.AdCacheItem;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.cache5.HttpParamUtils;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.report.BidReportType;
import com.vivo.mobilead.model.report.ClickParams;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 * 广告上报工具类
 */
public class BidReportUtils {

    /**
     * 上报事件
     *
     * @param adItem 广告数据模型
     * @param adInfo 上报类型
     * @param reportSource 上报来源
     */
    public static void reportBidRequest(AdItem adItem, BidReportType adInfo,
                                         int touchArea_down_x, int touchArea_down_y,
                                         int touchArea_up_x, int touchArea_up_y,
                                         int surfaceRealWidth, int surfaceRealHeight,
                                         int surfaceWidth, int surfaceHeight, String reportSource, ClickParams clickParams) {
        // Passes a null AdArea; reportSource and clickParams go through unchanged, and
        // reportBidWithSlot supplies the remaining defaults.
        reportBidWithSlot(adItem, adInfo,
                touchArea_down_x, touchArea_down_y,
                touchArea_up_x, touchArea_up_y,
                surfaceRealWidth, surfaceRealHeight,
                surfaceWidth, surfaceHeight,
                null, reportSource, clickParams);
    }

    /**
     * 简单版本：只上报必要参数，坐标使用默认值
     *
     * @param adItem 广告数据模型
     * @param adInfo 上报类型
     * @param reportSource 上报来源
     */
    public static void reportBidSimple(AdItem adItem, BidReportType adInfo, String reportSource) {
        // All eight coordinate and size arguments become -999 and no ClickParams is passed, so
        // only the item, type and source vary.
        reportBidRequest(adItem, adInfo, -999, -999, -999, -999, -999, -999, -999, -999, reportSource, null);
    }

    /**
     * 带AdArea版本
     *
     * @param adItem 广告数据模型
     * @param adInfo 上报类型
     * @param adSlot 广告位信息
     * @param reportSource 上报来源
     */
    public static void reportBidWithSlot(AdItem adItem, BidReportType adInfo,
                                          int touchArea_down_x, int touchArea_down_y,
                                          int touchArea_up_x, int touchArea_up_y,
                                          int surfaceRealWidth, int surfaceRealHeight,
                                          int surfaceWidth, int surfaceHeight,
                                          AdArea adSlot, String reportSource, ClickParams clickParams) {
        // actionType is fixed at 1, which matters in shouldSkipReport: any value other than 2
        // marks the click as reported.
        reportBidFull(adItem, adInfo,
                touchArea_down_x, touchArea_down_y,
                touchArea_up_x, touchArea_up_y,
                adSlot,
                surfaceRealWidth, surfaceRealHeight,
                surfaceWidth, surfaceHeight,
                reportSource,
                1, "", "", "", "", clickParams);
    }

    /**
     * 完整版本
     *
     * @param adItem 广告数据模型
     * @param adInfo 上报类型
     * @param adSlot 广告位信息
     * @param reportSource 上报来源
     * @param actionType 点击上报类型
     */
    public static void reportBidFull(AdItem adItem, BidReportType adInfo,
                                      int touchArea_down_x, int touchArea_down_y,
                                      int touchArea_up_x, int touchArea_up_y,
                                      AdArea adSlot,
                                      int surfaceRealWidth, int surfaceRealHeight,
                                      int surfaceWidth, int surfaceHeight,
                                      String reportSource,
                                      int actionType, String converId, String couponType, String support, String ecpm, ClickParams clickParams) {
        // A null item reports nothing and changes no flags.
        if (adItem == null) {
            return;
        }

        // An item without components returns before shouldSkipReport, so its show and click flags
        // stay untouched.
        if (adItem.getComponentList() != null && adItem.getComponentList().size() > 0) {
            // The guard also sets the reported flags as a side effect, before any component is
            // matched, so the flag is set even if no component matches the report type below.
            if (shouldSkipReport(adItem, adInfo, actionType)) {
                return;
            }

            // Only click reports get a non-zero code; every other type gets 0.
            int reportCode = getReportCode(adItem, adInfo);

            List<AdOrderedItem> reportItemList = new ArrayList<>();
            for (AdOrderedItem item : adItem.getComponentList()) {
                // A component is sent only for the report type whose getValue() equals its
                // priority; for example, a component with priority 2 is skipped for every type
                // whose value is not 2.
                if (item.getPriority() == adInfo.getValue()) {
                    reportItemList.add(item);
                }
            }

            // Computed once and shared by every record built in the loop.
            String mapValue = AdDisplayUtils.getMapValue(adItem, adInfo, clickParams);

            for (final AdOrderedItem item : reportItemList) {
                // The timestamp is read separately for each component, so records from one call
                // can carry slightly different times.
                AdCacheItem adCacheItem = new AdCacheItem(
                        HttpParamUtils.replaceMacros(item.getLabel(),
                                System.currentTimeMillis(),
                                reportCode, touchArea_down_x, touchArea_down_y,
                                touchArea_up_x, touchArea_up_y,
                                surfaceRealWidth, surfaceRealHeight,
                                surfaceWidth, surfaceHeight,
                                adSlot, actionType, converId, couponType, support, ecpm, mapValue),
                        StringDecoder.decode(new byte[] {}, 91));
                // Each record carries the component's order, a count of 1, the report type, the
                // source string and the item's expose type.
                adCacheItem.setSequence(item.getOrder());
                adCacheItem.setCount(1);
                adCacheItem.setModel(adInfo);
                adCacheItem.setText(reportSource);
                adCacheItem.setPosition(adItem.getExposeType());
                // The record is inserted into the database before the same object is passed to
                // AdReportManager.
                DatabaseManager.getInstance().insertRecord(adCacheItem);

                AdReportManager.getInstance().report(adCacheItem);
            }
        }
    }

    /**
     * 带扩展参数版本，坐标使用默认值
     *
     * @param adItem 广告数据模型
     * @param adInfo 上报类型
     * @param reportSource 上报来源
     * @param actionType 点击上报类型
     */
    public static void reportBidWithExtras(AdItem adItem, BidReportType adInfo,
                                            String reportSource, int actionType,
                                            String converId, String couponType,
                                            String support, String ecpm, ClickParams clickParams) {
        // Same defaults as reportBidSimple for coordinates and the slot, but the caller controls
        // actionType and the four extra strings.
        reportBidFull(adItem, adInfo,
                -999, -999, -999, -999,
                null,
                -999, -999, -999, -999,
                reportSource,
                actionType, converId, couponType, support, ecpm, clickParams);
    }

    /**
     * 检查是否应该跳过上报
     */
    private static boolean shouldSkipReport(AdItem adItem, BidReportType adInfo, int actionType) {
        // For clicks, the delay status comes from the material and is 0 when there is none. With
        // status 0 or 1, a second click report is skipped. With any other status, for example 2,
        // clicks repeat even after the flag is set.
        if (BidReportType.CLICK == adInfo) {
            AdConfig config = adItem.getMaterial();
            int status = config != null ? config.getDelayStart() : 0;
            if ((status == 0 || status == 1) && adItem.getStyle().isClickReported()) {
                return true;
            }
            // actionType 2 leaves the flag unset, so a later click report on the same item still
            // goes through.
            if (2 != actionType) {
                adItem.getStyle().setClickReported(true);
            }
        } else if (BidReportType.SHOW == adInfo) {
            AdConfig config = adItem.getMaterial();
            int status = config != null ? config.getDelayStart() : 0;
            // For shows, status 0 or 2 blocks a repeat; with status 1 the show is reported again
            // each time.
            if ((status == 0 || status == 2) && adItem.getStyle().isShowReported()) {
                return true;
            }
            // The show flag is set whenever the show is not skipped, even when the status allows
            // repeats.
            adItem.getStyle().setShowReported(true);
        }
        // Report types other than click and show are never skipped.
        return false;
    }

    /**
     * 获取上报类型码
     */
    private static int getReportCode(AdItem adItem, BidReportType adInfo) {
        if (BidReportType.CLICK == adInfo) {
            // A download item gets 0 when it has no report info, 1 when the package in its event
            // is not installed, and 2 when button info is missing or its count is not 1. If it
            // passes all three checks, it falls through to 3.
            if (adItem.isDownloadType()) {
                AdEvent adEvent = adItem.getReportInfo();
                if (adEvent == null) {
                    return 0;
                }
                if (!AdJumpUtils.isPackageInstalled(AdSdkManager.getInstance().getContext(), adEvent.getEventType())) {
                    return 1;
                }
                CountedName buttonInfo = adItem.getButtonInfo();
                if (buttonInfo == null || 1 != buttonInfo.getCount()) {
                    return 2;
                }
            } else if (adItem.isSplashType()) {
                com.vivo.ad.model.AdInfo appInfo = adItem.getReportInfo();
                if (appInfo != null) {
                    if (AdJumpUtils.isPackageInstalled(AdSdkManager.getInstance().getContext(), appInfo.getToken())) {
                        return 2;
                    }
                    return 4;
                }
                return 0;
            }
            // Click items that are neither download nor splash also get 3.
            return 3;
        }
        return 0;
    }
}
