/*
 * Holds one cached ad entry: a key/value pair stamped with its creation time, plus URLs, label,
 * tag, ordering numbers, display text, status, flag, expiry time and a report model, all set and
 * read through plain setters and getters. The constructor sets the key, value, creation time,
 * status, flag and expiry time; every other field stays at its default until a setter runs. The
 * static applyReplacements uses no instance state and hands each substitution to
 * AdReportManager.replace.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdReportManager;

import java.util.Iterator;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdCacheItem {
    private String imageUrl;
    private com.vivo.mobilead.model.report.BidReportType model;
    private String key;
    private long createTime;
    private String value;
    private String adUrl;
    private String clickUrl;
    private String label;
    private String tag;
    private int sequence;
    private int status;
    /**
     * Starts at 0 and changes only through setCount.
     */
    private int count = 0;
    private int position;
    private String text;
    private int flag;
    private long expireTime;

    public AdCacheItem(String key, String value) {
        this.key = key;
        this.value = value;
        // Wall-clock epoch milliseconds taken once at construction; there is no setter, so it
        // stays fixed for the item's life.
        this.createTime = System.currentTimeMillis();
        this.status = 1;
        this.flag = 0;
        // Stays -1 until setExpireTime is called.
        this.expireTime = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public com.vivo.mobilead.model.report.BidReportType getModel() {
        return model;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getFlag() {
        return flag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getText() {
        // Null or empty text both come back as "", so callers of getText never receive null; text
        // that was never set returns "".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Joins decoder-produced labels with field values. The key, value, URL, label and text
        // values are each followed by an apostrophe, and the result ends with "'}". Null fields
        // print as "null" through string concatenation, so unset text shows "null" here even
        // though getText returns "".
        return StringDecoder2.decode(new byte[]{}, 33) + expireTime +
                StringDecoder2.decode(new byte[]{}, 49) + key + '\'' +
                StringDecoder.decode(new byte[]{}, 6) + createTime +
                StringDecoder.decode(new byte[]{}, 235) + status +
                StringDecoder.decode(new byte[]{}, 75) + flag +
                StringDecoder2.decode(new byte[]{}, 32) + value + '\'' +
                StringDecoder.decode(new byte[]{}, 88) + adUrl + '\'' +
                StringDecoder.decode(new byte[]{}, 230) + imageUrl + '\'' +
                StringDecoder2.decode(new byte[]{}, 61) + clickUrl + '\'' +
                StringDecoder2.decode(new byte[]{}, 84) + sequence +
                StringDecoder.decode(new byte[]{}, 111) + count +
                StringDecoder2.decode(new byte[]{}, 243) + label + '\'' +
                StringDecoder.decode(new byte[]{}, 144) + text + "'}";
    }

    // Substitutes every non-empty map value for its key in the source.
    public static String applyReplacements(String source, Map<String, String> replaceForAction) {
        // A null map returns the source unchanged; an empty map does the same because the loop
        // never runs.
        if (replaceForAction == null) {
            return source;
        }
        String tempToFill = source;
        Iterator<String> iterator = replaceForAction.keySet().iterator();
        // Each replacement works on the output of the one before, so substitutions happen in the
        // map's key iteration order.
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = replaceForAction.get(key);
            // Keys whose value is null or empty are skipped, so those placeholders are left in the
            // string as they were.
            if (!TextUtils.isEmpty(value)) {
                tempToFill = AdReportManager.replace(tempToFill, key, value);
            }
        }
        return tempToFill;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setModel(com.vivo.mobilead.model.report.BidReportType model) {
        this.model = model;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCount() {
        return count;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getValue() {
        return this.value;
    }
}
