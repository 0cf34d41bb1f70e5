package com.vivo.mobilead.cache5;

import java.io.InputStream;
import java.util.Map;

/** The body stream and the flattened headers of a 200 answer. */
public class NetworkResponse {
    public final InputStream data;
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public NetworkResponse(InputStream data, Map<String, String> headers) {
        this.data = data;
        this.inputStream = data;
        this.headers = headers;
    }
}
