package com.qq.e.comm.plugin.error;

/** A failure inside the plug-in, with its error code. */
public class PluginException extends Exception {
    private final int errorCode;

    public PluginException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
