/*
 * Sends GET and POST requests through one shared OkHttpClient and packs each reply's status code,
 * message and body into an HttpResult. The client is built once, with timeouts from an HttpConfig
 * and no proxy. getConfigValue and getImageUrl queue the call and pass the filled result to a
 * ResultCallback when OkHttp calls back. postRequest, postBody and bindData block on execute and
 * return the result directly. The remaining helpers wrap a byte array or string in a RequestBody,
 * or add query parameters through buildUrl, and then delegate to one of these.
 */
package app.core.base.common.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import guard.strings.strings.codec.codec.EncodedStrings;
import guard.strings.strings.codec.codec.ObscuredStrings;
import app.core.base.common.log.Logger;

/**
 * Http请求类
 */

public class HttpClientManager {
    public static String TAG = "HttpClientManager";
    /**
     * Holds the timeout settings, which are read only once in the constructor, so later changes to
     * this object do not reach the already built client.
     */
    public HttpConfig onImageLoaded;
    /**
     * Every request goes through this one client, so all calls share its connection pool and
     * timeouts; it stays null if building the config or client throws.
     */
    public OkHttpClient leftListener;
    public static HttpClientManager instance = null;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Stored as the code when the request fails before any HTTP status arrives, so it can be told
     * apart from real status codes.
     */
    public static int unknownCode = -1;

    /**
     * Tests instance both before and after taking the lock, so concurrent first callers create one
     * manager and later calls skip locking.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public HttpClientManager() {
        try {
            onImageLoaded = new HttpConfig();
            // Each HttpConfig timeout value is read as a number of seconds.
            leftListener = new OkHttpClient.Builder()
                    .connectTimeout(onImageLoaded.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(onImageLoaded.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(onImageLoaded.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY).build();
        } catch (Exception e) {//IGNORE
        }
    }

    /**
     * Asynchronous POST that returns at once. The tag is set as the OkHttp request tag.
     * requestBody must be non-null because it is logged before the try block.
     */
    public final void getConfigValue(String url, RequestBody requestBody,
                                final HttpCallbacks.ResultCallback listener, String tag) {
        Logger.log(TAG, EncodedStrings.decode(new byte[]{}, 6) + url + ObscuredStrings.decode(new byte[]{}, 231) + requestBody.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .tag(tag)
                    .build();
            // Each call gets its own HttpResult, and either onFailure or onResponse fills it.
            final HttpResult result = new HttpResult();
            leftListener.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log(getTag(), EncodedStrings.decode(new byte[]{}, 168) + e.toString());
                    // With a null listener the request still runs, but its outcome is only logged.
                    if (listener != null) {
                        result.setCode(unknownCode);
                        result.setMessage(e.getMessage());
                        listener.onResult(result);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.log(getTag(), ObscuredStrings.decode(new byte[]{}, 94) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // Reading the body as a string consumes it; an IOException thrown here
                        // leaves onResponse without reaching the listener.
                        result.setBody(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            //IGNORE
        }
    }


    /**
     * Asynchronous GET with the same callback handling as getConfigValue, but the params are
     * folded into the URL first and errors while building the request are printed.
     */
    public void getImageUrl(String url, Map<String, String> params, final HttpCallbacks.ResultCallback listener, String tag) {
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(url, params))
                    .tag(tag)
                    .get()
                    .build();
            final HttpResult result = new HttpResult();
            leftListener.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log(getTag(), EncodedStrings.decode(new byte[]{}, 66) + e.toString());
                    if (listener != null) {
                        result.setCode(unknownCode);
                        result.setMessage(e.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.log(getTag(), ObscuredStrings.decode(new byte[]{}, 52) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns baseUrl unchanged for a null map. Only the first entry can use the first decoded
     * prefix, and only when baseUrl lacks the decoded marker; every other entry uses the second
     * prefix. For entries a=1 and b=2 the result is base, prefix one, a, separator, 1, then prefix
     * two, b, separator, 2. Order follows the map's entrySet, and keys and values are appended
     * without encoding.
     */
    public final String buildUrl(String baseUrl, Map<String, String> queryParam) {
        if (queryParam == null) {
            return baseUrl;
        }
        StringBuilder buffer = new StringBuilder(baseUrl);
        boolean first = true;
        for (Map.Entry<String, String> entry : queryParam.entrySet()) {
            if (first && !baseUrl.contains(EncodedStrings.decode(new byte[]{}, 248))) {
                buffer.append(ObscuredStrings.decode(new byte[]{}, 237));
                buffer.append(entry.getKey());
                buffer.append(ObscuredStrings.decode(new byte[]{}, 14));
                buffer.append(entry.getValue());
                first = false;
                continue;
            }
            buffer.append(EncodedStrings.decode(new byte[]{}, 187));
            buffer.append(entry.getKey());
            buffer.append(ObscuredStrings.decode(new byte[]{}, 232));
            buffer.append(entry.getValue());
        }
        return buffer.toString();
    }


    /**
     * Blocking POST that keeps the reply as raw bytes. If anything throws, only the message is
     * logged and the result keeps whatever fields were already set, so its code may still be
     * unset.
     */
    public HttpResult postRequest(String url, RequestBody requestBody) {
        Logger.log(TAG, EncodedStrings.decode(new byte[]{}, 218) + url + ObscuredStrings.decode(new byte[]{}, 187) + requestBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpResult result = new HttpResult();
        try {
            Response response = leftListener.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBytes(response.body().bytes());
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Same as postRequest, but the reply body is stored as a string.
     */
    public HttpResult postBody(String url, RequestBody requestBody) {
        Logger.log(TAG, EncodedStrings.decode(new byte[]{}, 43) + url + ObscuredStrings.decode(new byte[]{}, 23) + requestBody.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        HttpResult result = new HttpResult();
        try {
            Response response = leftListener.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
        return result;
    }


    /**
     * Blocking GET using buildUrl; failures are printed, and the partly filled or empty result is
     * still returned.
     */
    public HttpResult bindData(String url, Map<String, String> params) {
        Request request = new Request.Builder()
                .url(buildUrl(url, params))
                .get()
                .build();
        HttpResult result = new HttpResult();
        try {
            Response response = leftListener.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Plain GET with no query parameters, since buildUrl returns a null map's URL unchanged.
     */
    public HttpResult get(String url) {
        return bindData(url, null);
    }


    /**
     * Goes through postBody, so the reply is read as text, while post goes through postRequest and
     * keeps it as bytes.
     */
    public HttpResult postBytes(String url, byte[] body) {
        return postBody(url, RequestBody.create(MediaType.parse(ObscuredStrings.decode(new byte[]{}, 194)), body));
    }

    public HttpResult post(String url, byte[] body) {
        return postRequest(url, RequestBody.create(MediaType.parse(EncodedStrings.decode(new byte[]{}, 75)), body));
    }

    /**
     * Wraps the JSON string in a body with a decoded media type and returns postBody's text
     * result.
     */
    public HttpResult postJson(String url, String json) {
        return postBody(url, RequestBody.create(MediaType.parse(ObscuredStrings.decode(new byte[]{}, 249)), json));
    }

    /**
     * Non-blocking form of postJson; the result reaches listener through getConfigValue's
     * callback.
     */
    public void postJsonAsync(String url, String json, HttpCallbacks.ResultCallback listener, String tag) {
        getConfigValue(url, RequestBody.create(MediaType.parse(ObscuredStrings.decode(new byte[]{}, 239)), json), listener, tag);
    }


}
