package com.vivo.mobilead.cache5;

/** Told the parsed result of a request once it has been read. */
public interface NetworkRequest {
    void onResult(Object result);
}
