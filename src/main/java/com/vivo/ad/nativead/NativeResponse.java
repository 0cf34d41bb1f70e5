package com.vivo.ad.nativead;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ad.model.AdBrief;
import com.vivo.ad.model.AdItem;

import java.util.ArrayList;
import java.util.List;

/** One native ad as the app reads it: texts, pictures, the ad mark and its app's install state. */
public class NativeResponse {
    public static final int MODE_UNKNOWN = 0;
    public static final int MODE_GROUP_IMAGE = 1;
    public static final int MODE_VIDEO = 4;
    public static final int APP_NOT_INSTALLED = 0;
    public static final int APP_INSTALLED = 1;
    public static final int APP_NONE = 2;

    private final Context context;
    private final AdItem adItem;

    public NativeResponse(Context context, AdItem adItem) {
        this.context = context;
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public String getTitle() {
        return adItem.getTitle();
    }

    public String getDesc() {
        return adItem.getDesc();
    }

    public String getIconUrl() {
        return adItem.getIconUrl();
    }

    /** The ad-source mark: the icon of the first source brief the ad carries. */
    public String getAdMarkUrl() {
        if (adItem.getMaterial() == null || adItem.getMaterial().getSubList() == null) {
            return null;
        }
        for (AdBrief brief : adItem.getMaterial().getSubList()) {
            if (brief != null && !TextUtils.isEmpty(brief.getIconUrl())) {
                return brief.getIconUrl();
            }
        }
        return null;
    }

    public List<String> getImgUrl() {
        if (adItem.getDeepLinkInfo() == null || adItem.getDeepLinkInfo().getImageUrls() == null) {
            return new ArrayList<>();
        }
        return adItem.getDeepLinkInfo().getImageUrls();
    }

    /** 4 for a video ad, 1 for a picture ad, else 0. */
    public int getMaterialMode() {
        if (adItem.isVideoAd()) {
            return MODE_VIDEO;
        }
        return adItem.isPictureType() ? MODE_GROUP_IMAGE : MODE_UNKNOWN;
    }

    /** 2 when the ad is no app download, else 1 when its app is installed and 0 when not. */
    public int getAPPStatus() {
        if (!adItem.isDownloadType()) {
            return APP_NONE;
        }
        String pkg = adItem.getPackageName();
        if (TextUtils.isEmpty(pkg) || context == null) {
            return APP_NOT_INSTALLED;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return APP_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return APP_NOT_INSTALLED;
        }
    }
}
