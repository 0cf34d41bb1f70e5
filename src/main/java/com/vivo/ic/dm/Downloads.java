/*
 * Defines the library's status numbers and the range checks that classify them. DownloadManager
 * uses the running and pause ranges, and HTTP codes stored as statuses fall into the success or
 * error ranges.
 */
package com.vivo.ic.dm;

/** Download status codes of the ic download library (HTTP-like: 1xx running, 2xx done, 4xx/5xx failed). */
public final class Downloads {

    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_UNKNOWN_ERROR = 491;
        public static final int STATUS_CANCELED = 490;

        public static boolean isDownloading(int status) {
            return status >= STATUS_PENDING && status <= STATUS_RUNNING;
        }

        public static boolean isStatusPause(int status) {
            // Codes 193 to 196 all count as paused. CANCELED (490) and UNKNOWN_ERROR (491) fall in
            // the error range.
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
