package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

/** The answer to a request sent through {@link NetworkClient}. */
public interface RequestCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onException(Exception e);
}
