/*
 * Holds the status code and raw body bytes that NetworkClient.execute read. getBodyString decodes
 * those bytes as UTF-8 on each call, so a body in another charset comes out wrong.
 */
package com.qq.e.comm.plugin.network.http;

import java.nio.charset.StandardCharsets;

/** A response of the plug-in's HTTP client. */
public class HttpResponse {
    private final int statusCode;
    private final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
