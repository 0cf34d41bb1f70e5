package app.core.base.common.http;

/** Callbacks of the asynchronous requests. */
public class HttpCallbacks {
    public interface ResultCallback {
        void onResult(HttpResult result);
    }
}
