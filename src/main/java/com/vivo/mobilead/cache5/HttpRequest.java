/*
 * Fetches a material with a GET and reports success only when a body stream arrived and store
 * accepted it. By default store writes the body to the disk cache's main store under the URL, and
 * a subclass can override store to put it elsewhere.
 */
package com.vivo.mobilead.cache5;

import com.vivo.mobilead.cache4.DiskCache;

import java.util.Map;

/** GETs a material and keeps its body in the disk cache's main store under the URL. */
public class HttpRequest extends BaseRequest<HttpRequest.Status> {

    public HttpRequest(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Status parseResponse(NetworkResponse response) throws RequestException {
        Status status = new Status();
        // The && chain means store runs only when there is a response with a body stream;
        // otherwise success stays false.
        status.success = response != null && response.inputStream != null
                && store(getUrl(), response);
        return status;
    }

    protected boolean store(String url, NetworkResponse response) {
        return DiskCache.getInstance().putMain(url, response.inputStream);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class Status {
        public boolean success;
    }
}
