package com.vivo.mobilead.model.report;

/** The clicked part as the web page's download and report calls pass it. */
public class ClickParams extends com.vivo.mobilead.model.click.ClickParams {
    public static final ClickParams params = new ClickParams(4);

    protected ClickParams(int key) {
        super(key);
    }
}
