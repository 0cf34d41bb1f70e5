package com.vivo.mobilead.cache5;

/** A failed ad-SDK request: the SDK's error code and its message. */
public class RequestException extends Exception {
    private final int code;
    private final String errorMessage;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
        this.errorMessage = msg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
