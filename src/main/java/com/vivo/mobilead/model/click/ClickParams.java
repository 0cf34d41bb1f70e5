package com.vivo.mobilead.model.click;

/** The part of an ad that was clicked; each part is one shared instance with its key. */
public class ClickParams {
    public static final ClickParams clickSource = new ClickParams(1);
    public static final ClickParams clickTarget = new ClickParams(2);
    public static final ClickParams extra = new ClickParams(3);

    private final int key;

    protected ClickParams(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
