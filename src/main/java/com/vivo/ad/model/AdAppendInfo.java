package com.vivo.ad.model;

import java.io.Serializable;

/** One line of text appended to an ad card: its kind, its text and a count. */
public class AdAppendInfo implements Serializable {
    private int type;
    private String title;
    private final int count;

    public AdAppendInfo(int type, String title, int count) {
        this.type = type;
        this.title = title;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }
}
