/*
 * Holds the descriptive fields of one item and moves them to and from a Map, carrying the image
 * URL list as a single separator-joined string. getAppLabel and getLogoUrl first look up another
 * item in PluginRegistry by refId and prefer its values, so their results depend on what the
 * registry holds at call time. Both toMap and fillFromMap skip empty values, so they only add or
 * overwrite entries and never clear them. A second set of accessors reuses the same fields under
 * account-style names.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PluginParams {

    public String adId;
    public String brandName;
    public String refId;
    public String appName;
    public String appLabel;
    public String logoUrl;
    public String downloadUrl;
    public String packageName;
    public String versionName;
    public String signature;
    public String permissions;
    /**
     * Raw list; joinList reads its elements as String, so elements of any other type fail with
     * ClassCastException.
     */
    public ArrayList imageUrls;
    public String tags;

    public String getTags() {
        return tags;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLabel() {
        // Returns a brand name, never the appLabel field: the referenced item's brandName when
        // refId finds a registry entry with a non-empty one, otherwise this item's own brandName.
        if (!TextUtils.isEmpty(refId)) {
            PluginParams pp = PluginRegistry.getInstance().getItemByName(refId);
            if (pp != null) {
                String bn =  pp.getBrandName();
                if (!TextUtils.isEmpty(bn)) {
                    return bn;
                }
            }
        }
        return brandName;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getLogoUrl() {
        // When refId finds an entry, that entry's getLogoUrl result is returned even if null or
        // empty, and that call follows the entry's own refId in turn; this item's logoUrl is used
        // only when refId is empty or finds nothing.
        if (!TextUtils.isEmpty(refId)) {
            PluginParams pp = PluginRegistry.getInstance().getItemByName(refId);
            if (pp != null) {
                return pp.getLogoUrl();
            }
        }
        return logoUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setLogoUrl(String logoUrl) {
        // Null or empty input is ignored, so an existing logo URL is never cleared through this
        // setter.
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        this.logoUrl = logoUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    private static String joinList(ArrayList list) {
        String joinString = null;
        // Null or empty lists give null. Empty elements are skipped, and the separator is appended
        // after every kept element including the last, so URLs a and b give a, separator, b,
        // separator.
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String string = iterator.next();
                if (TextUtils.isEmpty(string)) {
                    continue;
                }
                sb.append(string);
                sb.append(StringDecoder.decode(new byte[0], 34));
            }
            joinString = sb.toString();
        }
        return joinString;
    }

    public void setImageUrls(ArrayList imageUrls) {
        this.imageUrls = imageUrls;
    }

    private static ArrayList splitToList(String joinString) {
        // Returns null for null or empty input; otherwise a list, possibly empty, of the non-empty
        // pieces between separators.
        if (TextUtils.isEmpty(joinString)) {
            return null;
        }
        ArrayList imageList = new ArrayList<>();
        String[] sl = joinString.split(StringDecoder.decode(new byte[0], 88));
        if (sl != null && sl.length > 0) {
            for (String string : sl) {
                if (TextUtils.isEmpty(string)) {
                    continue;
                }
                imageList.add(string);
            }
        }
        return imageList;
    }

    public void toMap(Map map) {
        // Each field is written only when non-empty, so any entries already in map for empty
        // fields stay as they are.
        if (!TextUtils.isEmpty(adId)) {
            map.put(StringDecoder2.decode(new byte[0], 83), adId);
        }
        if (!TextUtils.isEmpty(refId)) {
            map.put(StringDecoder2.decode(new byte[0], 55), refId);
        }
        if (!TextUtils.isEmpty(appName)) {
            map.put(StringDecoder.decode(new byte[0], 213), appName);
        }
        if (!TextUtils.isEmpty(appLabel)) {
            map.put(StringDecoder2.decode(new byte[0], 57), appLabel);
        }
        if (!TextUtils.isEmpty(brandName)) {
            map.put(StringDecoder.decode(new byte[0], 80), brandName);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            map.put(StringDecoder.decode(new byte[0], 182), logoUrl);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            map.put(StringDecoder2.decode(new byte[0], 137), downloadUrl);
        }
        if (!TextUtils.isEmpty(packageName)) {
            map.put(StringDecoder2.decode(new byte[0], 172), packageName);
        }
        if (!TextUtils.isEmpty(versionName)) {
            map.put(StringDecoder2.decode(new byte[0], 222), versionName);
        }
        if (!TextUtils.isEmpty(signature)) {
            map.put(StringDecoder.decode(new byte[0], 184), signature);
        }
        if (!TextUtils.isEmpty(permissions)) {
            map.put(StringDecoder2.decode(new byte[0], 250), permissions);
        }

        // When imageUrls is null, empty or holds only empty strings, the joined result is null or
        // empty and no entry is written.
        String string = joinList(imageUrls);
        if (!TextUtils.isEmpty(string)) {
            map.put(StringDecoder2.decode(new byte[0], 226), string);
        }
        if (!TextUtils.isEmpty(tags)) {
            map.put(StringDecoder2.decode(new byte[0], 87), tags);
        }
    }

    public static void fillFromMap(Map map, PluginParams pp) {
        // A null or empty map leaves pp unchanged; otherwise pp must be non-null, and any value
        // that is not a String throws ClassCastException.
        if (map != null && map.size() > 0) {
            String s;
            s = (String) map.get(StringDecoder.decode(new byte[0], 70));
            if (!TextUtils.isEmpty(s)) {
                pp.setAdId(s);
            }
            s = (String) map.get(StringDecoder.decode(new byte[0], 160));
            if (!TextUtils.isEmpty(s)) {
                pp.setRefId(s);
            }
            s = (String) map.get(StringDecoder2.decode(new byte[0], 153));
            if (!TextUtils.isEmpty(s)) {
                pp.setAppName(s);
            }
            s = (String) map.get(StringDecoder.decode(new byte[0], 199));
            if (!TextUtils.isEmpty(s)) {
                pp.setAppLabel(s);
            }
            s = (String) map.get(StringDecoder2.decode(new byte[0], 158));
            if (!TextUtils.isEmpty(s)) {
                pp.setBrandName(s);
            }
            s = (String) map.get(StringDecoder2.decode(new byte[0], 8));
            if (!TextUtils.isEmpty(s)) {
                pp.setLogoUrl(s);
            }
            s = (String) map.get(StringDecoder2.decode(new byte[0], 217));
            if (!TextUtils.isEmpty(s)) {
                pp.setDownloadUrl(s);
            }
            s = (String) map.get(StringDecoder.decode(new byte[0], 17));
            if (!TextUtils.isEmpty(s)) {
                pp.setPackageName(s);
            }
            s = (String) map.get(StringDecoder2.decode(new byte[0], 8));
            if (!TextUtils.isEmpty(s)) {
                pp.setVersionName(s);
            }
            s = (String) map.get(StringDecoder.decode(new byte[0], 174));
            if (!TextUtils.isEmpty(s)) {
                pp.setSignature(s);
            }
            s = (String) map.get(StringDecoder.decode(new byte[0], 141));
            if (!TextUtils.isEmpty(s)) {
                pp.setPermissions(s);
            }

            s = (String) map.get(StringDecoder2.decode(new byte[0], 87));
            if (!TextUtils.isEmpty(s)) {
                // The image list replaces pp's only when splitting yields at least one URL, so a
                // value made only of separators keeps the existing list.
                ArrayList imageList = splitToList(s);
                if (imageList != null && imageList.size() > 0) {
                    pp.setImageUrls(imageList);
                }
            }

            s = (String) map.get(StringDecoder2.decode(new byte[0], 235));
            if (!TextUtils.isEmpty(s)) {
                pp.setTags(s);
            }
        }
    }


    // The account record's names for the stored fields (kept by toMap/fillFromMap):
    // user name = adId, parent account key = refId, nickname = appName, open id = appLabel,
    // token = brandName, auth token = logoUrl, ext uid = packageName, expire time = downloadUrl,
    // secret = tags, version = versionName.

    public String getId() {
        // getId, getUserId and getName all return adId, and setUid and setDisplayName both
        // overwrite it, so these names are aliases for one value.
        return adId;
    }

    public String getUserId() {
        return adId;
    }

    public String getName() {
        return adId;
    }

    public void setUid(String uid) {
        this.adId = uid;
    }

    public void setDisplayName(String name) {
        this.adId = name;
    }

    public void setCustomName(String parentKey) {
        // Sets refId, which hasParent, getParentKey, getParentName and the registry lookups in
        // getAppLabel and getLogoUrl all read.
        this.refId = parentKey;
    }

    public boolean hasParent() {
        // True exactly when refId is non-empty, which is also when getAppLabel and getLogoUrl
        // attempt a registry lookup.
        return !TextUtils.isEmpty(refId);
    }

    public String getParentKey() {
        return refId;
    }

    public String getParentName() {
        return refId;
    }

    public void setNickname(String nickname) {
        this.appName = nickname;
    }

    public String getNickname() {
        return appName;
    }

    public String getOpenId() {
        return appLabel;
    }

    public void setOpenId(String openId) {
        this.appLabel = openId;
    }

    public String getToken() {
        return brandName;
    }

    public void setToken(String token) {
        this.brandName = token;
    }

    public String getAuthToken() {
        // Reads the logoUrl field directly, without the refId registry lookup that getLogoUrl
        // performs.
        return logoUrl;
    }

    public String getExtUid() {
        return packageName;
    }

    public void setExtUid(String extUid) {
        this.packageName = extUid;
    }

    public String getExpireTime() {
        return downloadUrl;
    }

    public void setExpireTime(String expireTime) {
        this.downloadUrl = expireTime;
    }

    public String getSecret() {
        return tags;
    }

    public String getSignature() {
        return signature;
    }

    public String getVersion() {
        return versionName;
    }
}
