/*
 * Simple HttpRequest that holds a URL, a method and an optional body, all set once in the
 * constructor, plus a header map that addHeader fills. Headers keep the order they were added in,
 * and adding the same name again replaces its earlier value. NetworkClient.execute sends them as
 * request properties and writes the body only when it is non-null.
 */
package com.qq.e.comm.plugin.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** A plain request: a URL, a method, an optional body and headers. */
public class BasicHttpRequest implements HttpRequest {
    private final String url;
    private final HttpMethod method;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public BasicHttpRequest(String url, HttpMethod method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
