/*
 * Builds one ad record from a server JSON object and then serves its fields, derived flags and
 * nested parts to the rest of the SDK. The JSON constructor reads scalar fields first, then wraps
 * each nested object or array in its own model type, applies defaults (retry count, sort order,
 * expiry) and finally picks a type label from the ad type. Several boolean helpers classify the
 * record purely by the numeric material type, click type or deep-link prefix. Display-time state
 * such as show, start, end and last times, shown, closeable, level, token and extra is never read
 * from JSON and only changes through the setters, so callers own that lifecycle.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Implements Serializable, so writing an instance fails unless every non-null field's type, nested
 * models included, is itself serializable.
 */
public class AdItem implements Serializable {
    private String adId;
    //源类型
    private int sourceType;
    private String title;

    //广告类型
    private int adType;
    //物料类型
    private int materialType;

    private int clickType;
    //展示类型
    private int displayType;
    private String appName;
    private String brandName;
    private String desc;
    //优先级
    private int priority;
    private CodedLabel videoInfo;
    private String iconUrl;

    private ArrayList<AdNode> imageList;

    private CountdownInfo countdownInfo;

    private AdConfig material;
    //广告展示时间
    private long showTime = 0;
    private ButtonInfo buttonInfo;
    private AdInfo reportInfo;

    /**
     * Read with 0 as the supplied default.
     */
    private int cacheLevel;

    private String coverUrl;
    //时长
    private int duration;

    private int minShow;

    /**
     * Created eagerly and never reassigned, so getStyle is non-null for both constructors.
     */
    private AdStyle style = new AdStyle();
    //最大重试次数，默认3次
    private int maxRetry = 3;
    private AdDetail splitInfo;

    private String deepLink;
    private String landingUrl;
    private String packageName;
    private String actionUrl;
    private int maxShow;
    //过期时间，单位：秒
    private long expireSeconds;
    /**
     * Defaults to 1 when absent from the JSON.
     */
    private int sortOrder;

    private int directFlag;
    private AdSlotInfo actionInfo;
    private AdMaterial deepLinkInfo;
    private int exposeType;
    private boolean shown = false;

    /**
     * Changed only through setCloseable.
     */
    private boolean closeable = false;

    private int level = 0;

    private long startTime;

    private long endTime;
    private AdItemInfo landingInfo;
    private String extra;
    //token值
    private String token;
    //广告序列
    private int[] sequence;

    private long lastTime;

    private String typeLabel;
    private RankedCountedName rule;

    private PrioritizedTitle trackInfo;
    private AdKeyValue positionInfo;
    /**
     * Always a list, possibly empty, after the JSON constructor; null after the no-arg
     * constructor.
     */
    private List<AdOrderedItem> componentList;
    private ShakeInfo shakeInfo;

    /**
     * Field order matters here: adType must be read before reportInfo, material and typeLabel, and
     * landingInfo before material, because later steps take those values as inputs.
     */
    public AdItem(JSONObject jsonObject) {
        this.adId = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 16), jsonObject);
        this.sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 50), jsonObject);
        this.title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 36), jsonObject);
        this.adType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 243), jsonObject);
        this.materialType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 42), jsonObject);
        this.clickType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 194), jsonObject);
        this.displayType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 96), jsonObject);
        this.appName = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 89), jsonObject);
        this.brandName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 21), jsonObject);
        this.desc = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 44), jsonObject);
        this.priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 98), jsonObject);
        this.duration = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 71), jsonObject);
        this.coverUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 74), jsonObject);
        // Cache level, max show and min show all pass 0 as the fallback.
        this.cacheLevel = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 49), jsonObject, 0);
        this.iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 193), jsonObject);
        this.maxShow = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 59), jsonObject, 0);
        this.minShow = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 53), jsonObject, 0);
        this.deepLink = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 6), jsonObject);
        this.actionUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 132), jsonObject);
        // An empty or missing action URL is replaced by a fixed decoded value, so getActionUrl and
        // getSmartH5Url return that value rather than an empty string when the key is absent.
        if (TextUtils.isEmpty(this.actionUrl)) {
            this.actionUrl = StringDecoder2.decode(new byte[]{}, 178);
        }
        this.landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 105), jsonObject);
        this.packageName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 0), jsonObject);
        // Passing 3 as the fallback keeps the same default as the field initializer when the key
        // is missing.
        this.maxRetry = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 77), jsonObject, 3);
        this.expireSeconds = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 53), jsonObject);
        // Logs the parsed retry count at error level on every construction.
        LogUtil.logError(StringDecoder2.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 93) + this.maxRetry);
        this.sortOrder = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 8), jsonObject, 1);
        this.directFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 126), jsonObject);
        
        JSONObject videoJsonObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 18), jsonObject);
        if (videoJsonObj != null) {
            this.videoInfo = new CodedLabel(videoJsonObj);
        }

        JSONObject buttonInfoJsonObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 56), jsonObject);
        if (buttonInfoJsonObj != null) {
            this.buttonInfo = new ButtonInfo(buttonInfoJsonObj);
        }
        
        JSONObject shakeJsonObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 221), jsonObject);
        if (shakeJsonObj != null) {
            this.shakeInfo = new ShakeInfo(shakeJsonObj);
        }

        JSONObject deepLinkJsonObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 71), jsonObject);
        if (deepLinkJsonObj != null) {
            this.deepLinkInfo = new AdMaterial(deepLinkJsonObj);
        }

        JSONObject reportInfoJsonObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 27), jsonObject);
        if (reportInfoJsonObj != null) {
            // The report info receives the already parsed adType, so reordering the adType read
            // below this point would pass 0.
            this.reportInfo = new AdInfo(reportInfoJsonObj, this.adType);
        }

        JSONObject countdownJsonObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 180), jsonObject);
        if (countdownJsonObj != null) {
            this.countdownInfo = new CountdownInfo(countdownJsonObj);
        }

        // Created before the array check so callers of getComponentList need no null test after
        // JSON parsing.
        this.componentList = new ArrayList<>();
        JSONArray componentsArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 192), jsonObject);
        if (componentsArray != null) {
            for (int i = 0; i < componentsArray.length(); i++) {
                try {
                    // A component that fails to parse is logged and skipped; the loop continues,
                    // so one bad entry drops only itself.
                    this.componentList.add(new AdOrderedItem(componentsArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray imageArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 182), jsonObject);
        if (imageArray != null) {
            // Unlike componentList, imageList stays null when the array is absent, and entries
            // that are not JSON objects are skipped, so the list can be shorter than the array.
            this.imageList = new ArrayList<>();
            for (int i = 0; i < imageArray.length(); i++) {
                JSONObject imageJsonObj = imageArray.optJSONObject(i);
                if (imageJsonObj != null) {
                    this.imageList.add(new AdNode(imageJsonObj));
                }
            }
        }
        JSONObject landingJsonObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 43), jsonObject);
        if (landingJsonObj != null) {
            this.landingInfo = new AdItemInfo(landingJsonObj);
        }
        JSONObject materialObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 51), jsonObject);
        if (materialObj != null) {
            // The third argument tells the material whether landing info was parsed, which is why
            // landingInfo is built just above.
            this.material = new AdConfig(materialObj, this.adType, this.landingInfo != null);
            // Reports an action for the material right away, once per constructed item with a
            // material object.
            this.material.reportAction(this.adType);
        }
        System.currentTimeMillis();
        // 未下发过期时间时默认 10800 秒
        if (this.expireSeconds <= 0) {
            // A delivered value of 0 or any negative number also falls back, e.g. -5 becomes 10800
            // seconds, which is three hours.
            this.expireSeconds = 10800;
        }

        JSONArray sequence = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 104), jsonObject);
        if (sequence != null && sequence.length() > 0) {
            // The array is sized to the JSON length; optInt yields 0 for any entry that is not a
            // number, e.g. [4, "x", 7] becomes {4, 0, 7}.
            this.sequence = new int[sequence.length()];
            for (int i = 0; i < sequence.length(); i++) {
                this.sequence[i] = sequence.optInt(i);
            }
        }
        JSONObject ruleJsonObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 166), jsonObject);
        if (ruleJsonObj != null) {
            this.rule = new RankedCountedName(ruleJsonObj);
        }
        JSONObject actionJsonObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 225), jsonObject);
        if (actionJsonObj != null) {
            this.actionInfo = new AdSlotInfo(actionJsonObj);
        }
        
        JSONObject reportJsonObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 2), jsonObject);
        if (reportJsonObj != null) {
            this.trackInfo = new PrioritizedTitle(reportJsonObj);
        }
        
        JSONObject splitJsonObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 10), jsonObject);
        if (splitJsonObj != null) {
            this.splitInfo = new AdDetail(splitJsonObj);
        }
        
        JSONObject positionJsonObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 18), jsonObject);
        if (positionJsonObj != null) {
            this.positionInfo = new AdKeyValue(positionJsonObj);
        }

        // Only ad types 2, 3, 4, 5 and 9 get a label; every other type, including 0 for a missing
        // key, leaves typeLabel null.
        if (this.adType == 3) {
            this.typeLabel = StringDecoder2.decode(new byte[]{}, 235);
        } else if (this.adType == 4) {
            this.typeLabel = StringDecoder2.decode(new byte[]{}, 36);
        } else if (this.adType == 5) {
            this.typeLabel = StringDecoder2.decode(new byte[]{}, 201);
        } else if (this.adType == 9) {
            this.typeLabel = StringDecoder2.decode(new byte[]{}, 242);
        } else if (this.adType == 2) {
            this.typeLabel = StringDecoder.decode(new byte[]{}, 20);
        }
    }

    public CodedLabel getVideoInfo() {
        return this.videoInfo;
    }

    public PrioritizedTitle getTrackInfo() {
        return this.trackInfo;
    }

    public int getMaterialWidth() {
        // Returns 0 when there is no material object; getMaterialHeight follows the same rule.
        return getMaterial() != null ? getMaterial().getWidth() : 0;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public long getShowTime() {
        return this.showTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getClickType() {
        return this.clickType;
    }

    public AdInfo getReportInfo() {
        return this.reportInfo;
    }

    public ButtonInfo getButtonInfo() {
        return this.buttonInfo;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public int getMaterialHeight() {
        return getMaterial() != null ? getMaterial().getHeight() : 0;
    }

    public String getAdId() {
        return this.adId;
    }

    public int getMaxShow() {
        return this.maxShow;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getCacheLevel() {
        return this.cacheLevel;
    }

    public String getStyleName() {
        // Falls back to an empty name if style is null.
        AdStyle adStyle = this.style;
        return adStyle != null ? adStyle.getName() : "";
    }

    public CountdownInfo getCountdownInfo() {
        return this.countdownInfo;
    }

    public ShakeInfo getShakeInfo() {
        return this.shakeInfo;
    }

    public int[] getSequence() {
        // Returns the stored array itself, so changes by a caller affect this item.
        return this.sequence;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public AdDetail getSplitInfo() {
        return this.splitInfo;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getAppName() {
        return this.appName;
    }

    public AdItemInfo getLandingInfo() {
        return this.landingInfo;
    }

    public AdStyle getStyle() {
        return this.style;
    }

    public int getPriority() {
        return this.priority;
    }

    public AdSlotInfo getActionInfo() {
        return this.actionInfo;
    }

    public String getToken() {
        return this.token;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public boolean isDownloadType() {
        // Types 5 and 6 also satisfy isVideoAd and type 12 satisfies isAppointmentAd, so those ads
        // count as downloads too.
        return this.materialType == 2 || this.materialType == 5 || this.materialType == 6 || this.materialType == 12;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSplashType() {
        return this.materialType == 9;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isButtonEnabled() {
        // False both when there is no button info and when its status is anything other than 1.
        return this.buttonInfo != null && this.buttonInfo.getStatus() == 1;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public boolean isShown() {
        return this.shown;
    }

    public AdMaterial getDeepLinkInfo() {
        return this.deepLinkInfo;
    }

    public boolean isVideoAd() {
        return this.materialType == 5 || this.materialType == 6;
    }

    public AdKeyValue getPositionInfo() {
        return this.positionInfo;
    }

    public boolean isDirect() {
        return this.directFlag == 1;
    }

    public List<AdOrderedItem> getComponentList() {
        // Returns the live list, so edits by a caller change this item's components.
        return this.componentList;
    }

    public boolean isCloseable() {
        return this.closeable;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isSpecialClick() {
        // Only click type 20 counts; setClickType can change the answer after parsing.
        return this.clickType == 20;
    }

    public String getTypeLabel() {
        return this.typeLabel;
    }

    public boolean isNativeType() {
        return this.materialType == 8;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public boolean isFeedType() {
        // Type 11 also passes isPictureType, so a feed item is treated as a picture as well.
        return this.materialType == 11;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isPictureType() {
        return this.materialType == 1 || this.materialType == 10 || this.materialType == 11;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getMinShow() {
        return this.minShow;
    }

    public int getExposeType() {
        return this.exposeType;
    }

    public int getLevel() {
        return this.level;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String toString() {
        // Covers only a subset of the fields; Arrays.toString prints a null sequence as "null"
        // instead of throwing.
        return StringDecoder.decode(new byte[]{}, 85) + this.adId + StringDecoder.decode(new byte[]{}, 3) + this.sourceType + StringDecoder2.decode(new byte[]{}, 40) + this.title + StringDecoder.decode(new byte[]{}, 128) + this.adType + StringDecoder2.decode(new byte[]{}, 204) + this.materialType + StringDecoder.decode(new byte[]{}, 57) + this.clickType + StringDecoder2.decode(new byte[]{}, 90) + this.displayType + StringDecoder.decode(new byte[]{}, 42) + this.appName + StringDecoder.decode(new byte[]{}, 77) + this.brandName + StringDecoder.decode(new byte[]{}, 194) + this.desc + StringDecoder.decode(new byte[]{}, 174) + this.landingInfo + StringDecoder2.decode(new byte[]{}, 245) + this.priority + StringDecoder.decode(new byte[]{}, 60) + this.buttonInfo + StringDecoder2.decode(new byte[]{}, 114) + this.reportInfo + StringDecoder.decode(new byte[]{}, 153) + this.showTime + StringDecoder.decode(new byte[]{}, 24) + this.style + StringDecoder.decode(new byte[]{}, 185) + this.maxRetry + StringDecoder2.decode(new byte[]{}, 178) + this.duration + StringDecoder.decode(new byte[]{}, 129) + this.expireSeconds + StringDecoder.decode(new byte[]{}, 128) + Arrays.toString(this.sequence) + StringDecoder.decode(new byte[]{}, 54) + this.maxShow + StringDecoder2.decode(new byte[]{}, 77) + this.minShow + StringDecoder2.decode(new byte[]{}, 117) + this.splitInfo + '}';
    }

    /**
     * Passes this item and the material's display config, or null when there is no material, to
     * AdDisplayUtils.getAdByType and returns its result unchanged, logging it at debug level only
     * when it is non-null.
     */
    public AdViewConfig resolveAd() {
        AdConfig adConfig = this.material;
        AdViewConfig adByType = AdDisplayUtils.getAdByType(this, adConfig != null ? adConfig.getDisplayConfig() : null);
        if (adByType != null) {
            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 213), adByType.toString());
        }
        return adByType;
    }

    public AdViewConfig getMaterialResult() {
        AdConfig adConfig = this.material;
        if (adConfig != null) {
            // Returns the material's view config directly; null when the JSON had no material
            // object.
            return adConfig.getViewConfig();
        }
        return null;
    }

    public RankedCountedName getRule() {
        return this.rule;
    }

    public int getDuration() {
        return this.duration;
    }

    public ArrayList<AdNode> getImageList() {
        return this.imageList;
    }

    public boolean isSdkEnabled() {
        // Reads a global setting from the AdConfigManager singleton, so the answer is the same for
        // every item and ignores this item's fields.
        return AdConfigManager.getInstance().isSdkEnabled();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public AdConfig getMaterial() {
        return this.material;
    }

    public void setExposeType(int exposeType) {
        this.exposeType = exposeType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageList(ArrayList<AdNode> imageList) {
        this.imageList = imageList;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Leaves every parsed field at its Java default: componentList is null, expireSeconds is 0 and
     * typeLabel is null, unlike an item built from JSON.
     */
    public AdItem() {
    }

    /** The ad's material settings, under the names the ad views use. */
    public AdConfig getAdConfig() {
        // getAdConfig, getStyleInfo and getExposeTypeInfo all return the same material instance,
        // so a change through one is seen through the others.
        return this.material;
    }

    public AdConfig getStyleInfo() {
        return this.material;
    }

    public AdConfig getExposeTypeInfo() {
        return this.material;
    }

    /** The advertised app's info (package, description), as an event. */
    public AdEvent getAdEvent() {
        // Returns the same object as getReportInfo and getDetail, viewed through its AdEvent type.
        return this.reportInfo;
    }

    public CountedName getCountedName() {
        // Returns the button info object under its CountedName type; null when no button info was
        // parsed.
        return this.buttonInfo;
    }

    public String getExtraText() {
        return this.extra;
    }

    public PrioritizedTitle getInteractInfo() {
        return this.trackInfo;
    }

    public String getSmartH5Url() {
        // Returns the action URL, which holds the fixed fallback when the JSON had none.
        return this.actionUrl;
    }

    public String getAdName() {
        return this.appName;
    }

    public String getAdUrl() {
        return this.landingUrl;
    }

    public String getImageUrl() {
        return this.coverUrl;
    }

    public int getAdStyle() {
        // Despite the name, returns the material type code, not the style object.
        return this.materialType;
    }

    public AdInfo getDetail() {
        return this.reportInfo;
    }

    /** A web ad opens a page instead of an app download. */
    public boolean isWebAd() {
        // Any material type outside 2, 5, 6 and 12 with a deep link that lacks the quick-app
        // prefix counts, e.g. type 1 with a null deep link is web, while type 1 with a prefixed
        // deep link is not.
        return !isDownloadType() && !isQuickAppAd();
    }

    /** A quick-app ad opens through a quick-app deep link. */
    public boolean isQuickAppAd() {
        // A null deep link gives false, and the prefix check is case-sensitive, so an upper-case
        // scheme is not matched.
        return this.deepLink != null && this.deepLink.startsWith("hap://");
    }

    /** An appointment ad takes a pre-registration for an app not out yet (material type 12). */
    public boolean isAppointmentAd() {
        // Type 12 also passes isDownloadType, so an appointment ad is never a web ad.
        return this.materialType == 12;
    }
}
