/*
 * Holds a screen's width and height in pixels, set once in the constructor and never changed.
 */
package com.vivo.ad.model;

/** A screen's size in pixels. */
public class AdScreenSize {
    private final int width;
    private final int height;

    public AdScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
