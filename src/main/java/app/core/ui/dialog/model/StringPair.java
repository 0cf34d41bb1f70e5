/*
 * Holds two public strings with setters, and formats both into one labelled text for toString.
 */
package app.core.ui.dialog.model;

import guard.strings.strings.codec.codec.StringTable;

public class StringPair {
    public String leftListener;
    public String onImageLoaded;

    @Override
    public String toString() {
        // Each value sits after a decoded label and before a quote; the text ends with a closing
        // brace.
        return StringTable.decode(new byte[0], 99) + this.leftListener + "'" + StringTable.decode(new byte[0], 106) + this.onImageLoaded + "'}";
    }

    public void setOnImageLoaded(String onImageLoaded) {
        this.onImageLoaded = onImageLoaded;
    }

    public void setLeftListener(String leftListener) {
        this.leftListener = leftListener;
    }

    public String getOnImageLoaded() {
        return this.onImageLoaded;
    }
}
