/*
 * Runs each registration as a task on one background thread: register takes the current server
 * URL, post sends the form and parses the reply, and the outcome is posted back through the
 * main-thread Handler. Each path through the task ends in one callback, code -1 standing for no
 * server or a failure.
 */
package sdk.core.base.ui;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account-registration client. The account server is a host: its address is a setting
 * (setServerUrl); the form goes there as a POST and its JSON answer (code, msg, accountId) comes back
 * to the callback on the main thread. With no server set, registration fails with code -1.
 */
public class AccountRegisterClient {
    private static final AccountRegisterClient INSTANCE = new AccountRegisterClient();
    /**
     * A single thread runs the registrations one after another, in call order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String serverUrl;

    public interface RegisterCallback {
        void onResult(int code, String msg, int accountId);
    }

    public static AccountRegisterClient getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    public void register(String account, String password, String realName, String idNumber, RegisterCallback callback) {
        // The URL is read at call time, so a later setServerUrl does not change a request already
        // queued.
        final String url = serverUrl;
        executor.execute(() -> {
            // These defaults stand when no server is set, when the request fails, or for any field
            // missing from the answer.
            int code = -1;
            String msg = "";
            int accountId = 0;
            if (url != null && !url.isEmpty()) {
                try {
                    JSONObject answer = post(url, "account=" + enc(account) + "&password=" + enc(password)
                            + "&realName=" + enc(realName) + "&idNumber=" + enc(idNumber));
                    code = answer.optInt("code", -1);
                    msg = answer.optString("msg", "");
                    accountId = answer.optInt("accountId", 0);
                } catch (Exception e) {
                    // A network, HTTP or JSON failure reaches the callback as code -1 with the
                    // exception's message, the text "null" if it has none.
                    msg = String.valueOf(e.getMessage());
                }
            }
            final int c = code;
            final String m = msg;
            final int id = accountId;
            // Posting to the main looper makes the callback run on the main thread whichever path
            // set the values.
            mainHandler.post(() -> callback.onResult(c, m, id));
        });
    }

    private static String enc(String value) throws java.io.UnsupportedEncodingException {
        // A null field is sent as an empty value.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                // An HTTP error status makes getInputStream throw before this loop, which register
                // reports as code -1.
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // The connection is released on success and on failure alike.
            conn.disconnect();
        }
    }
}
