/*
 * Runs HTTP requests with HttpURLConnection, either directly through execute or queued through
 * send. send picks a two-thread pool for High priority and a single-thread pool for anything else.
 * It runs execute on that worker and passes the result, or any exception, to the callback on the
 * same worker thread. The shared instance keeps both pools for the life of the process.
 */
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The plug-in's HTTP client: high-priority requests have their own worker, low ones share one. */
public class NetworkClient implements NetworkService {
    private static final NetworkClient INSTANCE = new NetworkClient();
    private final ExecutorService high = Executors.newFixedThreadPool(2);
    private final ExecutorService low = Executors.newSingleThreadExecutor();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /**
     * Any priority other than High, null included, goes to the single low-priority worker, so low
     * requests run one at a time and in order.
     */
    public void send(final HttpRequest request, Priority priority, final RequestCallback callback) {
        (priority == Priority.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = execute(request);
                    if (callback != null) {
                        callback.onResponse(request, response);
                    }
                } catch (Exception e) {
                    // Every failure of execute arrives here, from a malformed URL to a timeout or
                    // an I/O error. An HTTP error status does not; it comes back as a normal
                    // response.
                    if (callback != null) {
                        callback.onException(e);
                    }
                }
            }
        });
    }

    public HttpResponse execute(HttpRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(request.getMethod().name());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // A status of 400 or above carries its body on the error stream. A 404, for example,
            // reads getErrorStream, which may be null, and the response then has an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, data.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
