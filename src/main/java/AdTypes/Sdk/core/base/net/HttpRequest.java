/*
 * Performs one blocking HTTP exchange on the calling thread and folds every outcome into an
 * HttpResponse: the status code with a UTF-8 body, or -1 with an empty body when anything throws.
 */
package AdTypes.Sdk.core.base.net;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A blocking HTTP request: a GET, or a POST when a body is given. */
public class HttpRequest {

    /**
     * Blocks for up to the 10-second connect and read timeouts, so it must run off the main
     * thread; LaunchFunnel.fetch calls it from the TaskExecutor pool with an empty body, which
     * makes it a GET.
     */
    public HttpResponse request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A null or empty body leaves the default GET method in place.
            if (!TextUtils.isEmpty(body)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // For codes of 400 and above the body is not read, so callers get the code with an
            // empty string.
            if (code < 400) {
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse(code, bytes.toString("UTF-8"));
        } catch (Exception e) {
            return new HttpResponse(-1, "");
        } finally {
            // Runs on success and failure alike, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
