package com.vivo.mobilead.model.report;

import com.vivo.mobilead.model.click.ClickSource;

/** Kind of a bid report: the ad was shown or clicked. The value matches the monitor URL's kind. */
public class AdInfo extends ClickSource {
    public static final AdInfo SHOW = new AdInfo(1);
    public static final AdInfo CLICK = new AdInfo(2);

    protected AdInfo(int value) {
        super(value);
    }
}
