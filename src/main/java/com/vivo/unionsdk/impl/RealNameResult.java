package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.LoadResult;

/** The real-name answer of the web server: a status and a message. */
public class RealNameResult extends LoadResult {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
