/*
 * Builds an app-ad record from a JSON object. The superclass constructor reads its part of the
 * object first, then each field here is pulled with JsonParserUtil, some with a fallback value
 * passed as a third argument. The ad type passed in only chooses the fallback flag mask. A
 * permissions array, when present, becomes Permission objects one entry at a time. The getters
 * expose the parsed values, and several overrides map the package name and ad id onto the
 * superclass's target, app and id accessors.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdInfo extends AdEvent {
    private String appName;
    private String downloadUrl;
    private int sourceType;
    private String packageName;
    private long appSizeKb;
    private int versionCode;
    private String iconUrl;
    private String description;
    private int flags;
    private float rating;
    private String developer;
    private int size;
    private String token;
    /**
     * The constructor always overwrites this, again passing -1 as the fallback to getInt.
     */
    private int status = -1;
    private int priority;
    private List<Permission> permissions;
    private String category;
    private int enabled;
    private String adId;
    private String icon;
    private String deepLink;
    private String author;
    private int authFlag;

    /**
     * type is read only when choosing the flag mask; no field stores it.
     */
    public AdInfo(JSONObject json, int type) {
        super(json);
        this.packageName = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 115), json);
        this.appSizeKb = JsonParserUtil.getLong(StringDecoder.decode(new byte[0], 69), json);
        this.versionCode = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 234), json);
        this.adId = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 118), json);
        this.iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 6), json);
        this.description = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 8), json);
        // the default flag mask depends on the ad type
        int mask = 0x1ff;
        // Type 2 narrows the mask from 0x1ff (511, nine low bits set) to 0x7f (127, seven low bits
        // set); every other type keeps 0x1ff.
        if (type == 2) {
            mask = 0x7f;
        }
        this.flags = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 181), json, mask);
        this.rating = JsonParserUtil.getFloat(StringDecoder.decode(new byte[0], 18), json, 0.0f);
        this.developer = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 122), json);
        this.size = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 158), json);
        this.token = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 70), json);
        this.status = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 197), json, -1);
        this.priority = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 14), json, 0);
        this.enabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 153), json, 0);
        this.category = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 174), json);
        this.icon = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 18), json);
        this.deepLink = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 55), json);
        this.author = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 52), json);
        // The list is created before parsing so that getPermissions returns an empty list, not
        // null, when the array is missing.
        this.permissions = new ArrayList<>();
        JSONArray jsonPermission = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[0], 7), json);
        if (jsonPermission != null) {
            for (int i = 0; i < jsonPermission.length(); i++) {
                // An exception from one entry, such as a non-object element or a failing
                // Permission constructor, skips only that entry, so the list can be shorter than
                // the array. For example, three entries with the second a plain string give two
                // permissions.
                try {
                    JSONObject jo = jsonPermission.getJSONObject(i);
                    Permission permission = new Permission(jo);
                    this.permissions.add(permission);
                } catch (Exception e) {
                }
            }
        }
        this.authFlag = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 58), json, 0);
        // These three keys are plain literals; sourceType falls back to 0.
        this.appName = JsonParserUtil.getString("appName", json);
        this.downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        this.sourceType = JsonParserUtil.getInt("sourceType", json, 0);
    }

    public String getDeepLinkUrl() {
        return this.deepLink;
    }

    public String getToken() {
        return this.token;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getStatus() {
        return this.status;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getDeveloper() {
        return this.developer;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getPriority() {
        return this.priority;
    }

    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getCategory() {
        return this.category;
    }

    public float getRating() {
        return this.rating;
    }

    public long getAppSizeKb() {
        return this.appSizeKb;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * Joins the main parsed fields with the superclass's getExtra() result and closes with a
     * brace. appName, downloadUrl, permissions and several other fields are left out.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[0], 165) + this.packageName + '\'' + StringDecoder2.decode(new byte[0], 118) + this.appSizeKb + StringDecoder.decode(new byte[0], 220) + this.versionCode + StringDecoder.decode(new byte[0], 87) + this.iconUrl + '\'' + StringDecoder.decode(new byte[0], 34) + this.description + '\'' + StringDecoder2.decode(new byte[0], 183) + this.flags + StringDecoder2.decode(new byte[0], 175) + this.rating + StringDecoder2.decode(new byte[0], 74) + this.developer + StringDecoder2.decode(new byte[0], 79) + this.size + StringDecoder2.decode(new byte[0], 55) + this.token + StringDecoder2.decode(new byte[0], 187) + this.priority + StringDecoder2.decode(new byte[0], 58) + getExtra() + '}';
    }

    /**
     * Any nonzero value counts as enabled, so 2 or -1 both return true, and the fallback 0 returns
     * false.
     */
    public boolean isEnabled() {
        return this.enabled != 0;
    }

    /**
     * Unlike isEnabled, only exactly 1 is true; a value of 2 returns false.
     */
    public boolean isAuthFlag() {
        return this.authFlag == 1;
    }

    /** The app's package: the target that is checked for being installed. */
    @Override
    public String getTarget() {
        return this.packageName;
    }

    /**
     * Shares the package name with getTarget, so both accessors always agree.
     */
    @Override
    public String getAppId() {
        return this.packageName;
    }

    /**
     * The ad id, the same value getAdId returns.
     */
    public String getId() {
        return this.adId;
    }

    public String getAppName() {
        return this.appName;
    }

    /**
     * Title and app name are the same field.
     */
    public String getTitle() {
        return this.appName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getSourceType() {
        return this.sourceType;
    }
}
