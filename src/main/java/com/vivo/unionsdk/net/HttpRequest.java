package com.vivo.unionsdk.net;

import java.util.HashMap;

/** Posts parameters to a server in the background; the answer goes to the callback through the parser. */
public final class HttpRequest {

    private HttpRequest() {
    }

    public static void request(String url, HashMap params, LoadCallback callback, BaseDataParser parser) {
        new DataLoadTask(params, url, callback, parser).execute();
    }

    public static void sendRequest(String url, HashMap params, LoadCallback callback, BaseDataParser parser) {
        request(url, params, callback, parser);
    }
}
