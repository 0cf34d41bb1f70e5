/*
 * Holds one ad result as public string, int and float fields, filled from a string map and written
 * back to one. The map constructor matches keys against a fixed set, parses the numeric ones and
 * hands each value to a setter, while any unmatched key is kept in the defaultWidth map. copyFrom
 * takes the priority and ad type from an AdController. toMap reads most fields through no-argument
 * accessors whose names differ from the fields they return, so check each accessor's body before
 * relying on its name.
 */
package app.cache.pages.app;

import guard.strings.strings.codec.codec.StringPool;
import guard.strings.strings.codec.codec.StringTable;
import com.gartator.ads.AdController;

import java.util.HashMap;
import java.util.Map;

public class AdResult {
    public String bindData = "";
    public String buildAdView = "";
    public String bottomViewId = "";
    public String getDelaySeconds = "";
    public String isPostSplash = "";
    public String getTopTextSize = "";
    public String cachedBitmap = "";
    /**
     * Catch-all for entries whose key the map constructor does not match; toMap appends them after
     * the fixed entries, skipping empty keys and null values.
     */
    public HashMap<String, String> defaultWidth = new HashMap<>();

    /**
     * Starts at -1 and, among the methods here, changes only through copyFrom, which stores the ad
     * type; buildAdView() returns it.
     */
    public int getConfigValue = -1;
    public float bottomLayout = 0f;
    public float buttonBar = 1f;
    public int addContentView = 0;
    public int parseInt = 0;
    public int getImageUrl = -1;
    public int leftListener = 1;
    public int onImageLoaded = 0;
    /**
     * The default -4 lies outside the -1..-3 codes that setAdjustForNotch pairs with a text, so a
     * fresh object has this code but an empty isPostSplash.
     */
    public int adjustForNotch = -4;

    public AdResult() {}
    /**
     * Entries with a null key or value are skipped. If a value under a numeric key is rejected by
     * Integer.parseInt or Float.parseFloat, a NumberFormatException leaves the constructor and no
     * object is produced. Entries come in HashMap order, which is unspecified. Both setPostSplash
     * and setAdjustForNotch (for codes -1..-3) write isPostSplash, so when both keys are present,
     * the text that survives depends on that order.
     */
    public AdResult(HashMap<String, String> map) {
        for(Map.Entry<String, String> entry: map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if(key != null && value != null) {
                // keys are matched by hash code first, then by their decoded text
                int index;
                // The hash code narrows each key to one candidate, and equals on the decoded text
                // confirms it. A key that shares a hash code with a known key but has different
                // text gets -1. A key with no matching case also gets -1 and goes to defaultWidth
                // through addEntry.
                switch (key.hashCode()) {
                    case -1349088399:
                        index = key.equals(StringTable.decode(new byte[]{}, 235)) ? 0 : -1;
                        break;
                    case -1067372129:
                        index = key.equals(StringTable.decode(new byte[]{}, 174)) ? 1 : -1;
                        break;
                    case -934964668:
                        index = key.equals(StringPool.decode(new byte[]{}, 83)) ? 2 : -1;
                        break;
                    case -859355419:
                        index = key.equals(StringPool.decode(new byte[]{}, 142)) ? 3 : -1;
                        break;
                    case -787923275:
                        index = key.equals(StringPool.decode(new byte[]{}, 131)) ? 4 : -1;
                        break;
                    case -787902631:
                        index = key.equals(StringPool.decode(new byte[]{}, 7)) ? 5 : -1;
                        break;
                    case -787406846:
                        index = key.equals(StringTable.decode(new byte[]{}, 74)) ? 6 : -1;
                        break;
                    case -619304987:
                        index = key.equals(StringPool.decode(new byte[]{}, 45)) ? 7 : -1;
                        break;
                    case -516318940:
                        index = key.equals(StringPool.decode(new byte[]{}, 131)) ? 8 : -1;
                        break;
                    case -266011147:
                        index = key.equals(StringTable.decode(new byte[]{}, 58)) ? 9 : -1;
                        break;
                    case 106442723:
                        index = key.equals(StringPool.decode(new byte[]{}, 252)) ? 10 : -1;
                        break;
                    case 273184065:
                        index = key.equals(StringTable.decode(new byte[]{}, 246)) ? 11 : -1;
                        break;
                    case 722137681:
                        index = key.equals(StringTable.decode(new byte[]{}, 40)) ? 12 : -1;
                        break;
                    case 1356282241:
                        index = key.equals(StringPool.decode(new byte[]{}, 28)) ? 13 : -1;
                        break;
                    case 1359712126:
                        index = key.equals(StringTable.decode(new byte[]{}, 17)) ? 14 : -1;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // Each index reaches one setter. Index 6 goes to setPriority, which writes
                // onImageLoaded, and index 1 goes to setDelaySeconds, which writes the
                // getDelaySeconds field.
                switch (index) {
                    case 0:
                        setCachedBitmap(value);
                        break;
                    case 1:
                        setDelaySeconds(value);
                        break;
                    case 2:
                        setPostSplash(value);
                        break;
                    case 3:
                        setAdjustForNotch(Integer.parseInt(value));
                        break;
                    case 4:
                        setBindData(value);
                        break;
                    case 5:
                        setBuildAdView(value);
                        break;
                    case 6:
                        setPriority(Integer.parseInt(value));
                        break;
                    case 7:
                        setAddContentView(Integer.parseInt(value));
                        break;
                    case 8:
                        setBottomLayout(Float.parseFloat(value));
                        break;
                    case 9:
                        setTopTextSize(value);
                        break;
                    case 10:
                        setImageUrl(Integer.parseInt(value));
                        break;
                    case 11:
                        setButtonBar(Float.parseFloat(value));
                        break;
                    case 12:
                        setBottomViewId(value);
                        break;
                    case 13:
                        setParseInt(Integer.parseInt(value));
                        break;
                    case 14:
                        setLeftListener(Integer.parseInt(value));
                        break;

                    // Unmatched keys keep their raw string value, with no parsing.
                    default: addEntry(key, value); break;
                }
            }
        }
    }

    public void setImageUrl(int imageUrl) { this.getImageUrl = imageUrl; }
    public void setBottomLayout(float bottomLayout) { this.bottomLayout = bottomLayout; }
    public void setCachedBitmap(String cachedBitmap) { this.cachedBitmap = cachedBitmap; }
    /**
     * Returns onImageLoaded, the priority written by setPriority or copyFrom, not the buttonBar
     * field.
     */
    public int buttonBar() { return this.onImageLoaded; }
    /**
     * Returns the buildAdView field set by setBuildAdView; the getDelaySeconds field is read
     * instead by defaultWidth().
     */
    public String getDelaySeconds() {
        return this.buildAdView;
    }
    public void setDelaySeconds(String getDelaySeconds) {
        // Null becomes "", so defaultWidth() does not return null after this setter has run.
        this.getDelaySeconds = getDelaySeconds != null ? getDelaySeconds : "";
    }
    /**
     * Overwrites the priority (onImageLoaded) and the ad type (getConfigValue); adController must
     * be non-null.
     */
    public void copyFrom(AdController adController) {
        this.onImageLoaded = adController.getPriority();
        this.getConfigValue = adController.getAdType();
    }
    public String defaultWidth() {
        return this.getDelaySeconds;
    }
    /**
     * Returns the extras map itself, not a copy, so entries added through it appear in toMap's
     * output.
     */
    public HashMap<String, String> bindData() { return this.defaultWidth; }
    public int getImageUrl() { return this.addContentView; }
    public float getConfigValue() { return this.buttonBar; }
    public void setBindData(String bindData) {
        this.bindData = bindData;
    }
    public void setPostSplash(String postSplash) {
        this.isPostSplash = postSplash != null ? postSplash : "";
    }
    public void setParseInt(int parseInt) { this.parseInt = parseInt; }
    /**
     * Returns the numeric code stored by setAdjustForNotch.
     */
    public int addContentView() { return this.adjustForNotch; }
    // the codes -1, -2 and -3 also carry a matching text
    public void setAdjustForNotch(int priority) {
        this.adjustForNotch = priority;
        if(priority == -1) this.isPostSplash = StringTable.decode(new byte[]{}, 59);
        else if(priority == -2) this.isPostSplash = StringTable.decode(new byte[]{}, 205);
        else if(priority == -3) this.isPostSplash = StringTable.decode(new byte[]{}, 120);
    }
    public int bottomViewId() { return this.parseInt; }
    public int isPostSplash() { return this.getImageUrl; }
    /**
     * Returns isPostSplash, the text written by setPostSplash or by setAdjustForNotch.
     */
    public String getTopTextSize() { return this.isPostSplash; }
    public String getTopTextSizeValue() { return this.getTopTextSize; }
    public String onImageLoaded() { return this.cachedBitmap; }
    public int buildAdView() { return this.getConfigValue; }
    public int bottomLayout() { return this.leftListener; }
    public void setPriority(int priority) { this.onImageLoaded = priority; }
    public void setAddContentView(int addContentView) { this.addContentView = addContentView; }
    public void setTopTextSize(String getTopTextSize) { this.getTopTextSize = getTopTextSize; }
    public float parseInt() { return this.bottomLayout; }
    /**
     * Writes the buildAdView field, which getDelaySeconds() reads back.
     */
    public void setBuildAdView(String getDelaySeconds) {
        this.buildAdView = getDelaySeconds;
    }
    public String adjustForNotch() { return this.bindData; }
    public void addEntry(String key, String value) {
        this.defaultWidth.put(key, value);
    }

    public String cachedBitmap() {
        return this.bottomViewId;
    }
    public void setLeftListener(int leftListener) { this.leftListener = leftListener; }
    public void setButtonBar(float buttonBar) { this.buttonBar = buttonBar; }
    public void setBottomViewId(String bottomViewId) {
        this.bottomViewId = bottomViewId != null ? bottomViewId : "";
    }
    /**
     * Puts run in order, so where two puts share a key the later value is kept. The values from
     * getDelaySeconds() and getTopTextSizeValue() go under the same decoded key, so the latter
     * wins. String.valueOf turns numbers into text (a float 1f becomes "1.0") and turns a null
     * String into "null". Values put without it, such as cachedBitmap() or onImageLoaded(), can
     * stay null.
     */
    public static HashMap<String, String> toMap(AdResult object) {
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(StringPool.decode(new byte[]{}, 141), String.valueOf(object.bottomLayout()));
            put(StringTable.decode(new byte[]{}, 223), String.valueOf(object.buttonBar()));
            put(StringPool.decode(new byte[]{}, 185), String.valueOf(object.buildAdView()));
            put(StringPool.decode(new byte[]{}, 191), String.valueOf(object.isPostSplash()));
            put(StringPool.decode(new byte[]{}, 70), String.valueOf(object.bottomViewId()));
            put(StringPool.decode(new byte[]{}, 6), String.valueOf(object.adjustForNotch()));
            put(StringTable.decode(new byte[]{}, 38), object.getDelaySeconds());
            put(StringTable.decode(new byte[]{}, 154), String.valueOf(object.addContentView()));
            put(StringTable.decode(new byte[]{}, 244), object.defaultWidth());
            put(StringTable.decode(new byte[]{}, 95), String.valueOf(object.getTopTextSize()));
            put(StringTable.decode(new byte[]{}, 169), object.cachedBitmap());
            put(StringPool.decode(new byte[]{}, 170), String.valueOf(object.getImageUrl()));
            put(StringPool.decode(new byte[]{}, 116), String.valueOf(object.parseInt()));
            put(StringPool.decode(new byte[]{}, 14), String.valueOf(object.getConfigValue()));
            put(StringTable.decode(new byte[]{}, 38), object.getTopTextSizeValue());
            put(StringPool.decode(new byte[]{}, 98), object.onImageLoaded());
        }};
        // Extras are added last, so an extra whose key equals a fixed key replaces the fixed
        // value.
        for(Map.Entry<String, String> entry: object.bindData().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if(key != null && !key.equals("") && value != null) map.put(key, value);
        }
        return map;
    }
}
