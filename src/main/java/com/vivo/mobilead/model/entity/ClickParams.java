package com.vivo.mobilead.model.entity;

/** The clicked part as the rating button passes it. */
public class ClickParams extends com.vivo.mobilead.model.click.ClickParams {
    public static final ClickParams params = new ClickParams(5);

    protected ClickParams(int key) {
        super(key);
    }
}
