package ad.stats.sdk.core.net;

/** The stats HTTP client's callback type. */
public class HttpRequest {
    public interface Callback {
        void onResponse(Response response);
    }
}
