package ad.stats.sdk.core.net;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ad.stats.core.common.task.TaskRunner;

/**
 * The stats code's HTTP client: a GET (or a POST when a body is given) off the main thread; the
 * callback gets the answer, with an empty body when the request failed.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final String body, final HttpRequest.Callback callback, final String tag) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Response response = execute(url, body);
                if (callback != null) {
                    callback.leftListener(response);
                }
            }
        });
    }

    static Response execute(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (!TextUtils.isEmpty(body)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new Response(code, code < 400 ? bytes.toString("UTF-8") : "");
        } catch (Exception e) {
            return new Response(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
