package ad.stats.sdk.core.net;

import java.util.Map;

import app.core.base.common.http.HttpClientManager;

/**
 * The stats code's HTTP client: the app's HttpClientManager under the name the stats code calls;
 * a GET with the params in the query, its answer handed to the callback.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(String url, Map<String, String> params, final HttpRequest.Callback callback, String tag) {
        HttpClientManager.getInstance().getImageUrl(url, params, result -> {
            if (callback != null) {
                callback.onResponse(new Response(result.getCode(), result.getBody()));
            }
        }, tag);
    }
}
