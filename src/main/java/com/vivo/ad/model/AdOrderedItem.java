/*
 * Holds a priority, an order number and a label parsed from a JSONObject. Items compare by order
 * alone, so a list of them sorts by ascending order value.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AdOrderedItem implements Comparable<AdOrderedItem>, Serializable {
    private int priority;
    private int order;
    private String label;

    /**
     * Reads priority and order as ints and label as a string, each under a helper-built key.
     */
    public AdOrderedItem(JSONObject json) {
        priority = JsonParserUtil.getInt(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 213), json);
        order = JsonParserUtil.getInt(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 163), json);
        label = JsonParserUtil.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 23), json);
    }

    public int getOrder() {
        return order;
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 154) + priority +
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 128) + order + '\'' +
                u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 221) + label + '\'' +
                '}';
    }

    /**
     * Subtracts the other item's order from this one's: orders 3 and 5 give -2, so the item with
     * order 3 comes first. Priority and label play no part, so two items with equal order compare
     * as 0 even if everything else differs.
     */
    @Override
    public int compareTo(AdOrderedItem other) {
        return getOrder() - other.getOrder();
    }
}
