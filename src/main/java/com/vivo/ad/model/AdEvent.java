/*
 * Represents one ad event parsed from a JSONObject: the constructor fills six fields and the
 * getters hand them back. Several extra getters return the same fields under other names, and
 * nothing changes the fields after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AdEvent implements Serializable {
    private long timestamp;

    private String eventId;
    private String eventType;
    private String eventData;
    private int eventCount;

    private String extra;

    /**
     * Reads the timestamp as a long, the count as an int and the other four fields as strings.
     * Each is looked up under a key the helper builds from an empty byte array and a number.
     */
    public AdEvent(JSONObject json) {
        timestamp = JsonParserUtil.getLong(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 142), json);
        eventId = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 24), json);
        eventType = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 219), json);
        eventData = JsonParserUtil.getString(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 158), json);
        eventCount = JsonParserUtil.getInt(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 148), json);
        extra = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 118), json);
    }

    public String getEventType() {
        return eventType;
    }

    public String getExtra() {
        return extra;
    }

    public String getEventData() {
        return eventData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Joins helper-built labels with the field values. Each string value is followed by a single
     * quote, and the text ends with a closing brace. eventCount appears only here, since no getter
     * returns it.
     */
    @Override
    public String toString() {
        return u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 233) + timestamp +
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 105) + eventId + '\'' +
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 233) + eventType + '\'' +
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 246) + eventData + '\'' +
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 114) + eventCount +
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 134) + extra + '}';
    }

    /**
     * Returns eventData, as getUrl also does, so both names read the same stored value.
     */
    public String getTarget() {
        return eventData;
    }

    public String getUrl() {
        return eventData;
    }

    /**
     * Returns eventId rather than a separate field; getDescription likewise returns extra.
     */
    public String getAppId() {
        return eventId;
    }

    public String getDescription() {
        return extra;
    }
}
