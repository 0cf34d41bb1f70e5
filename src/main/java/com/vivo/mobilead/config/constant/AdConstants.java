package com.vivo.mobilead.config.constant;

/** Ad source codes: the SDK's own ads and the three third-party networks it can mediate. */
public final class AdConstants {

    public static final class Source {
        public static final int VIVO = 1;
        public static final int GDT = 2;
        public static final int TT = 3;
        public static final int KS = 4;

        private Source() {
        }
    }

    public static final Integer DEFAULT_TYPE = Source.VIVO;
    public static final Integer FIRST_EXTRA_TYPE = Source.GDT;
    public static final Integer SECOND_EXTRA_TYPE = Source.TT;
    public static final Integer THIRD_EXTRA_TYPE = Source.KS;

    private AdConstants() {
    }
}
