/*
 * Plain holder of a DPA floating card's texts, tags and icon URL, with public fields. toString
 * prints the elements of the tags array through Arrays.toString and writes null for any field that
 * was never set.
 */
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

/** The floating card of a DPA ad. */
public class DpaFloatingZone {
    public String title;
    public String content;
    public String[] tags;
    public String description;
    public String iconUrl;
    public String buttonText;

    @Override
    public String toString() {
        return "DpaFloatingZone{title=" + title + ", content=" + content + ", tags=" + Arrays.toString(tags)
                + ", description=" + description + ", iconUrl=" + iconUrl + ", buttonText=" + buttonText + "}";
    }
}
