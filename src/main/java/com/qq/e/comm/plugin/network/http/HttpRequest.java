package com.qq.e.comm.plugin.network.http;

import java.util.Map;

/** A request of the plug-in's HTTP client. */
public interface HttpRequest {
    enum HttpMethod {
        GET, POST
    }

    String getUrl();

    HttpMethod getMethod();

    byte[] getBody();

    Map<String, String> getHeaders();

    void addHeader(String name, String value);
}
