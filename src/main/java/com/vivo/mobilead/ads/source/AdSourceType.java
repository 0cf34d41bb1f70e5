package com.vivo.mobilead.ads.source;

import com.vivo.mobilead.config.constant.AdConstants.Source;

/** The ad network a loaded ad came from. */
public final class AdSourceType {
    public static final int VIVO = Source.VIVO;
    public static final int GDT = Source.GDT;
    public static final int TT = Source.TT;
    public static final int KS = Source.KS;

    private AdSourceType() {
    }
}
