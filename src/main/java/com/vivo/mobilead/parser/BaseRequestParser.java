package com.vivo.mobilead.parser;

import com.vivo.mobilead.config.constant.AdConstants.Source;

/** Base of the SDK's response parsers, with the status and source codes they share. */
public abstract class BaseRequestParser {

    /** State of a slot config. */
    public static final class AdStatus {
        public static final int INVALID = 0;
        public static final int VALID = 1;

        private AdStatus() {
        }
    }

    /** Codes the parsers and reporters share. */
    public static final class AdConstants {
        public static final Integer DEFAULT_TYPE = Source.VIVO;
        public static final int SUCCESS = 1;
        public static final int defaultValue = -1;
        /** The source id of the SDK's own ads, whose result carries the server's source order. */
        public static final Integer ID = Source.VIVO;

        private AdConstants() {
        }
    }

    /** Result codes written into a merged load's per-source log: loaded, or not. */
    public static final class SourceResultCode {
        public static final int LOADED = 1;
        public static final int NOT_LOADED = 0;

        private SourceResultCode() {
        }
    }
}
