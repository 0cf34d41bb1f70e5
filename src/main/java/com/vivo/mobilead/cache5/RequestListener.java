package com.vivo.mobilead.cache5;

/** Told the parsed result of a request once it has been read. */
public interface RequestListener {
    void onResult(Object result);
}
