package com.vivo.mobilead.model.click;

/** Where a click or report came from; each kind is one shared instance with its code. */
public class ClickSource {
    public static final ClickSource DEFAULT = new ClickSource(0);

    private final int value;

    protected ClickSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
