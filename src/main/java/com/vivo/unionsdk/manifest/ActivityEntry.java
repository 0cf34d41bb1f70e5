/*
 * Extends ComponentInfo with a theme value and a list of intent filters, which the scanner fills
 * for each activity or receiver it reads, and prints the name and filter list in toString.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 * 封装组件的基本信息。
 */
public class ActivityEntry extends ComponentInfo {
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    public String toString() {
        return StringDecoder.decode(new byte[]{}, 53) + this.getName()
                + StringDecoder.decode(new byte[]{}, 196) + intentFilters
                + StringDecoder.decode(new byte[]{}, 11);
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in this entry.
     */
    public ArrayList getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * A null filter is skipped rather than stored.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }
}
