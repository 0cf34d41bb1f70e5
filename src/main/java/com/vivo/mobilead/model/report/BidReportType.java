package com.vivo.mobilead.model.report;

import com.vivo.mobilead.model.click.ClickSource;

/** Kind of a bid report: the ad was shown or clicked. The value matches the monitor URL's kind. */
public class BidReportType extends ClickSource {
    public static final BidReportType SHOW = new BidReportType(1);
    public static final BidReportType CLICK = new BidReportType(2);

    protected BidReportType(int value) {
        super(value);
    }
}
