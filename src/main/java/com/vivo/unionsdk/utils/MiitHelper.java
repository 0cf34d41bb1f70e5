package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * The advertising ids (OAID/VAID/AAID) come from the device makers' id SDK, which this app does not ship:
 * the library never loads here, so the ids stay empty.
 */
public final class MiitHelper {

    private static boolean libraryLoaded;
    private static IdInfo idInfo = new IdInfo(null, null, null);

    private MiitHelper() {
    }

    public static final class IdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public IdInfo(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }

    public static void initMiitLibrary() {
        try {
            Class.forName("com.bun.miitmdid.core.JLibrary");
            libraryLoaded = true;
        } catch (Throwable t) {
            libraryLoaded = false;
        }
    }

    /** Outward builds (outside the maker's own store) have no id library. */
    public static boolean isOutward() {
        return !libraryLoaded;
    }

    static IdInfo getIdInfo(Context context) {
        return idInfo;
    }
}
