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

        private AdConstants() {
        }
    }
}
