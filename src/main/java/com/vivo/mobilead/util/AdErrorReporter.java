/*
 * Builds analytics reports for ad lifecycle events and SDK events, and hands each one to the
 * report manager. Every public method follows the same path: it checks one bit of the configured
 * report flags and returns early if that check fails, then collects the event's values into a
 * string map with null or empty values swapped for a placeholder. It then expands a template with
 * that map through AdCacheItem.applyReplacements, wraps the result in an AdCacheItem, and passes
 * it to AdReportManager.report. Seven methods read their fields from an AdItem; the rest take
 * loose strings, and one also serializes a list of exit-float ads to JSON. The class keeps no
 * state, and each call builds its own map and item.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.CountedName;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.cache.AdCacheItem;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

/**
 * All members are static. The seven AdItem-based reporters share one layout and differ only in the
 * fixed keys and templates, the flag bit that gates them (reportClose uses bit 4, the other six
 * use bit 5), and whether they include the installed flag.
 */
public class AdErrorReporter {

    // Empty values are replaced by a fixed placeholder before they are reported.
    private static String emptyToDefault(String value) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a null getter
        // result or a missing argument becomes the placeholder instead of reaching the map as
        // null. Any other string, including one made only of spaces, passes through unchanged.
        return TextUtils.isEmpty(value) ? u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 30) : value;
    }

    /**
     * Reports an ad exposure. It sends a fixed pair plus app name, installer package, material
     * type, installed flag, ad name, position, ad id, error text and ad style, and carries the ad
     * URL and image URL on the item.
     */
    public static void reportExposure(AdItem ad, String postion, String error) {
        // The flag check runs before the null check, so when this report is switched off nothing
        // else is read, not even the ad.
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5))
            return;

        // A null ad produces no report at all, rather than a report made only of placeholders.
        if (ad == null)
            return;
        // Turns install status into text: "1" when AdPackageResolver.isInstalled returns true for
        // this ad, otherwise "0". The result is never empty, so the placeholder never applies to
        // it.
        String installed = String.valueOf(AdPackageResolver.isInstalled(ad) ? 1 : 0);
        // Reads the installer package name through the SDK context on every call, with no caching
        // here. A null or empty result is covered by emptyToDefault below.
        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();
        // Without a detail object the id is the empty string, which emptyToDefault then replaces
        // with the placeholder. A detail whose id is 42 gives "42".
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        // Each call gets a fresh HashMap, so order of insertion has no effect on the result, and a
        // second put with the same key would silently replace the first value.
        Map<String, String> model = new HashMap<String, String>();
        // The first entry is a constant pair whose key and value are both fixed strings. Every
        // later entry carries data from the ad or the arguments.
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 128),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 66));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 16), emptyToDefault(ad.getAppName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 5), emptyToDefault(dspLabel));
        // Concatenating with "" turns the material type into text before the empty check. The same
        // is done for ad style further down.
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 230), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 189), emptyToDefault(installed));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 87), emptyToDefault(ad.getAdName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 88), emptyToDefault(postion));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 28), emptyToDefault(adId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 205), emptyToDefault(error));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 146), emptyToDefault("" + ad.getAdStyle()));

        // applyReplacements reads the finished map to expand a fixed template, so every entry must
        // be in place before this call. The expanded text and a second fixed string then construct
        // the item.
        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 45), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 104));
        // Ad URL and image URL travel on the item itself, not inside the template map. Both still
        // go through the placeholder rule.
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        // Hands the item to the singleton report manager. This method returns nothing and never
        // sees whether the report succeeds.
        AdReportManager.getInstance().report(item);
    }

    /**
     * Reports a click with the exposure layout, minus the installed flag, so AdPackageResolver is
     * never consulted here. It is gated on the same bit 5 as exposure.
     */
    public static void reportClick(AdItem ad, String postion, String error) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5))
            return;

        if (ad == null)
            return;
        // The installer package is read the same way as in reportExposure and may equally come
        // back empty.
        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 245),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 58));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 177), emptyToDefault(ad.getAppName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 56), emptyToDefault(dspLabel));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 155), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 8), emptyToDefault(ad.getAdName()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 16), emptyToDefault(postion));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 114), emptyToDefault(adId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 95), emptyToDefault(error));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 10), emptyToDefault("" + ad.getAdStyle()));

        // This uses its own fixed template and second string, so a change to the exposure template
        // does not affect click reports.
        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 59), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 4));
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports a close. It is gated on bit 4 instead of bit 5, so it can be switched separately
     * from the other six ad reports. Its fields match reportExposure, including the installed
     * flag.
     */
    public static void reportClose(AdItem ad, String postion, String error) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 4))
            return;

        if (ad == null)
            return;
        // The installed flag is computed before the map is built, so the resolver runs even when
        // other fields turn out empty.
        String installed = String.valueOf(AdPackageResolver.isInstalled(ad) ? 1 : 0);
        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 78),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 90));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 36), emptyToDefault(ad.getAppName()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 120), emptyToDefault(dspLabel));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 75), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 88), emptyToDefault(installed));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 32), emptyToDefault(ad.getAdName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 189), emptyToDefault(postion));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 54), emptyToDefault(adId));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 175), emptyToDefault(error));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 8), emptyToDefault("" + ad.getAdStyle()));

        // After the close-specific template is expanded, the item is filled and sent exactly as in
        // the other ad reports.
        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 132), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 151));
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports the start of a download. It has the same gate (bit 5) and the same fields as
     * reportExposure, including the installed flag.
     */
    public static void reportDownloadStart(AdItem ad, String postion, String error) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5))
            return;

        if (ad == null)
            return;
        String installed = String.valueOf(AdPackageResolver.isInstalled(ad) ? 1 : 0);
        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();

        // An ad with no detail object still reports, with the placeholder in the id entry.
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 56),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 137));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 35), emptyToDefault(ad.getAppName()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 46), emptyToDefault(dspLabel));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 20), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 33), emptyToDefault(installed));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 77), emptyToDefault(ad.getAdName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 170), emptyToDefault(postion));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 20), emptyToDefault(adId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 160), emptyToDefault(error));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 193), emptyToDefault("" + ad.getAdStyle()));

        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 168), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 8));
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports an install event with the click layout: it has no installed flag, even though the
     * event concerns installation.
     */
    public static void reportInstall(AdItem ad, String postion, String error) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5))
            return;

        if (ad == null)
            return;

        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();
        // The id rule is the same as in the other ad reports: no detail object means the
        // placeholder.
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 206),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 84));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 214), emptyToDefault(ad.getAppName()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 71), emptyToDefault(dspLabel));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 137), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 69), emptyToDefault(ad.getAdName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 157), emptyToDefault(postion));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 70), emptyToDefault(adId));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 72), emptyToDefault(error));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 215), emptyToDefault("" + ad.getAdStyle()));

        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 194), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 2));
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports a deep-link event with the click layout: no installed flag, gated on bit 5.
     */
    public static void reportDeepLink(AdItem ad, String postion, String error) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5))
            return;

        if (ad == null)
            return;

        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 251),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 201));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 39), emptyToDefault(ad.getAppName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 232), emptyToDefault(dspLabel));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 54), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 230), emptyToDefault(ad.getAdName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 94), emptyToDefault(postion));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 206), emptyToDefault(adId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 7), emptyToDefault(error));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 18), emptyToDefault("" + ad.getAdStyle()));

        // In this method the second constructor argument comes from the other string helper class
        // than in most ad reports. That only changes which fixed string is used.
        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 204), model),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 141));
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        AdReportManager.getInstance().report(item);

    }

    /**
     * This overload passes an empty method name. That entry uses String.valueOf rather than
     * emptyToDefault, so the report carries an empty string there, not the placeholder.
     */
    public static void reportSimpleEvent(String sdkVersion, String eventCode, String sdkAppId, String adPosition, String adType, String logId) {
        reportSimpleEvent(sdkVersion, eventCode, sdkAppId, adPosition, adType, logId, "");
    }

    /**
     * Reports an SDK event that is not tied to an AdItem, gated on bit 1. Event code, app id,
     * position, ad type and log id go into the map, and the SDK version rides on the item.
     */
    public static void reportSimpleEvent(String sdkVersion, String eventCode, String sdkAppId, String adPosition, String adType, String logId, String methodName) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 1))
            return;

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 173),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 44));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 136), emptyToDefault(eventCode));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 219), emptyToDefault(sdkAppId));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 92), emptyToDefault(adPosition));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 19), emptyToDefault(adType));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 107), emptyToDefault(logId));
        // Unlike every other entry, this one skips emptyToDefault. An empty name stays empty, and
        // a null name becomes the four-letter text "null" through String.valueOf.
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 31), String.valueOf(methodName));

        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 101), model),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 189));
        // The SDK version is stored in the item's image-URL slot. No ad URL is set for this event
        // type.
        item.setImageUrl(emptyToDefault(sdkVersion));
        AdReportManager.getInstance().report(item);
    }

    /**
     * This overload passes an empty log id. Because logId goes through emptyToDefault, the report
     * shows the placeholder for it, which differs from the empty method name in reportSimpleEvent.
     */
    public static void reportInteractionEvent(String sdkVersion, String eventCode, String sdkAppId, String adPosition, String adType, String errorCode, String targetUrl, String nativeUrl, String odValue, String dparam) {
        reportInteractionEvent(sdkVersion, eventCode, sdkAppId, adPosition, adType, errorCode, targetUrl, nativeUrl, odValue, dparam, "");
    }

    /**
     * Reports an interaction event, gated on bit 2. Event code, app id, position, error code,
     * target URL, native URL, odValue, dparam and log id go into the map.
     */
    public static void reportInteractionEvent(String sdkVersion, String eventCode, String sdkAppId, String adPosition, String adType, String errorCode, String targetUrl, String nativeUrl, String odValue, String dparam, String logId) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 2))
            return;

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 58),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 170));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 232), emptyToDefault(eventCode));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 107), emptyToDefault(sdkAppId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 163), emptyToDefault(adPosition));
        // adType is not a map entry here; it travels on the item instead, see below.
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 53), emptyToDefault(errorCode));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 131), emptyToDefault(targetUrl));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 191), emptyToDefault(nativeUrl));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 157), emptyToDefault(odValue));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 128), emptyToDefault(dparam));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 27), emptyToDefault(logId));

        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 133), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 80));
        // The item's two URL slots are reused: adType goes in the ad-URL slot and sdkVersion in
        // the image-URL slot, each still defaulted when empty.
        item.setAdUrl(emptyToDefault(adType));
        item.setImageUrl(emptyToDefault(sdkVersion));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports a detail event, gated on bit 3. In contrast to the other loose-string reporters,
     * sdkVersion is a map entry, while eventCode and downloadType ride on the item's slots.
     */
    public static void reportDetailEvent(String sdkVersion,
                                         String eventCode,
                                         String sdkAppId,
                                         String adPosition,
                                         String adType,
                                         String downloadType,
                                         String downloadProStat,
                                         String installProStat,
                                         String errorCode,
                                         String permission,
                                         String logId,
                                         String monitorUrl) {
        // Bit 3 also gates reportExitFloatEvents, so a single flag switches both report types
        // together.
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 3))
            return;

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 172),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 76));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 162), emptyToDefault(sdkVersion));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 17), emptyToDefault(sdkAppId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 146), emptyToDefault(adPosition));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 60), emptyToDefault(adType));
        // The download and install status strings are sent as given. Only emptiness is checked,
        // never their content or format.
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 37), emptyToDefault(downloadProStat));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 105), emptyToDefault(installProStat));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 100), emptyToDefault(errorCode));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 241), emptyToDefault(permission));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 13), emptyToDefault(logId));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 213), emptyToDefault(monitorUrl));

        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 173), model),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 67));
        // downloadType fills the ad-URL slot and eventCode the image-URL slot. This mapping
        // differs from the other reporters, so code reading these items must know which method
        // produced them.
        item.setAdUrl(emptyToDefault(downloadType));
        item.setImageUrl(emptyToDefault(eventCode));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports exit-float events, gated on bit 3. It serializes summaries of the ads in the list
     * into a JSON array string, adds that string to the map alongside the scalar arguments, and
     * sends the position on the item.
     */
    public static void reportExitFloatEvents(List<ExitFloatAd> adList, String adPosition, String videoAppId, String adId, String adName, String errorMsg, String addInfo, String addMessage, String ads_arr) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 3))
            return;

        // The array is fully built before the map, because its text becomes one of the map's
        // entries.
        JSONArray jsonArray = new JSONArray();
        // A null or empty list skips the loop, and the array stays empty.
        if (adList != null && adList.size() > 0) {
            for (ExitFloatAd exitFloatingAd : adList) {
                // Null list elements and elements without an AdItem are skipped, so they add
                // nothing to the array rather than empty objects.
                if (exitFloatingAd == null)
                    continue;
                AdItem adItem = exitFloatingAd.getAdItem();
                if (adItem == null)
                    continue;
                JSONObject adObject = new JSONObject();
                // App name, ad URL and ad name are added only when non-empty. The objects in one
                // array can therefore have different key sets, with no placeholder for missing
                // text.
                if (!TextUtils.isEmpty(adItem.getAppName())) {
                    JsonUtils.putSafely(adObject,
                            u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 163), adItem.getAppName());
                }
                if (!TextUtils.isEmpty(adItem.getAdUrl())) {
                    JsonUtils.putSafely(adObject,
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 237), adItem.getAdUrl());
                }
                // Material type is always added, converted to text the same way as in the ad
                // reporters.
                JsonUtils.putSafely(adObject,
                        u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 38), adItem.getMaterialType() + "");
                if  (!TextUtils.isEmpty(adItem.getAdName())) {
                    JsonUtils.putSafely(adObject,
                            u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 129), adItem.getAdName());
                }
                // cta becomes 1 only when a CountedName exists and its count is exactly 1. A count
                // of 2 or 0 gives 0, and a missing CountedName leaves the starting 0.
                int cta = 0;
                CountedName cn = adItem.getCountedName();
                if (cn != null) {
                    int count = cn.getCount();
                    if (count == 1) {
                        cta = 1;
                    } else {
                        cta = 0;
                    }
                }
                // cta is always written as "0" or "1", whatever the ad holds.
                JsonUtils.putSafely(adObject,
                        u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 126), cta + "");
                // An object is kept only if it ended up with at least one key. Objects that stay
                // empty are not appended.
                if (adObject.length() > 0) {
                    jsonArray.put(adObject);
                }
            }
        }

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 55),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 215));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 165), emptyToDefault(videoAppId));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 60), emptyToDefault(adId));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 17), emptyToDefault(adName));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 181), emptyToDefault(errorMsg));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 5), emptyToDefault(addInfo));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 242), emptyToDefault(addMessage));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 72), emptyToDefault(ads_arr));
        // JSONArray.toString on an empty array yields "[]". This entry is therefore never empty,
        // and the placeholder never replaces it.
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 255), emptyToDefault(jsonArray.toString()));

        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 137), model),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 87));
        // adPosition is carried in the image-URL slot and is not a map entry. No ad URL is set.
        item.setImageUrl(emptyToDefault(adPosition));
        AdReportManager.getInstance().report(item);

    }

    /**
     * Reports ad info with the exact field set of reportExposure, installed flag included, gated
     * on bit 5. Only the fixed keys, template and second string differ.
     */
    public static void reportAdInfo(AdItem ad, String postion, String error) {
        if (!AdJumpUtils.isBitSet(AdConfigManager.getInstance().getReportFlags(), 5))
            return;

        if (ad == null)
            return;
        // As in the other reporters that include it, this is "1" or "0" and never needs the
        // placeholder.
        String installed = String.valueOf(AdPackageResolver.isInstalled(ad) ? 1 : 0);
        String dspLabel = InstallerPackageReader.getInstance(AdSdkManager.getInstance().getContext()).getInstallerPackage();
        String adId = ad.getDetail() == null ? "" : String.valueOf(ad.getDetail().getId());

        Map<String, String> model = new HashMap<String, String>();
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 156),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 79));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 117), emptyToDefault(ad.getAppName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 252), emptyToDefault(dspLabel));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 6), emptyToDefault("" + ad.getMaterialType()));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 48), emptyToDefault(installed));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 35), emptyToDefault(ad.getAdName()));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 103), emptyToDefault(postion));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 218), emptyToDefault(adId));
        model.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 227), emptyToDefault(error));
        model.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 219), emptyToDefault("" + ad.getAdStyle()));

        // After the template is expanded with the completed map, the item gets the ad URL and
        // image URL and goes to the report manager like every other report here.
        AdCacheItem item = new AdCacheItem(AdCacheItem.applyReplacements(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 181), model),
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 116));
        item.setAdUrl(emptyToDefault(ad.getAdUrl()));
        item.setImageUrl(emptyToDefault(ad.getImageUrl()));
        AdReportManager.getInstance().report(item);

    }
}
