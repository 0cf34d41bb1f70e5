/*
 * Runs one HTTP exchange for a BaseRequest over HttpURLConnection and hands the parsed body back
 * to that request, with a retry loop on top. execute checks connectivity and cancellation first.
 * When the request asks for POST, it form-encodes the request's parameter map into the body and
 * sends it. Only on status 200 does it pass the stream and flattened headers to the request's
 * parser and then to its delivery callback. Other outcomes end in a RequestException, or for
 * Errors in a rethrow, after closing whatever streams are still open.
 */
package com.vivo.mobilead.cache5;

import android.net.Uri;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;


import guard.strings.strings.codec.codec.StringPool;
import guard.strings.strings.codec.codec.StringTable;

public class HttpRequester extends HttpHelper {
    /**
     * The one request this requester serves; it supplies the URL, body parameters and charset, the
     * cancel and pause flags, and the parse and deliver steps, and is read afresh on each execute
     * call.
     */
    private BaseRequest request;

    public HttpRequester(BaseRequest request) {
        this.request = request;
    }

    /**
     * Calls execute up to maxRetries times, counting only RequestException failures; any other
     * exception leaves at once. Offline, cancelled and server errors are all RequestExceptions, so
     * they are retried too. With maxRetries 3 and three failures, execute runs three times and
     * then code 40216 is thrown; with maxRetries 0 or less nothing is tried and 40216 is thrown
     * straight away.
     */
    public Object requestWithRetry(int maxRetries) throws RequestException {
        int attempt = 0;
        while (attempt < maxRetries) {
            String attemptMsg = StringPool.decode(new byte[0], 233) + attempt;
            LogUtil.logDebug(StringTable.decode(new byte[0], 222), attemptMsg);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.logError(StringPool.decode(new byte[0], 24), StringTable.decode(new byte[0], 65));
                attempt++;
            }
        }
        throw new RequestException(40216, StringTable.decode(new byte[0], 215));
    }

    public Object execute() throws RequestException {
        // Connectivity is only checked when a context exists; with none, the request is attempted
        // anyway.
        if (AdSdkManager.getInstance().getContext() != null && NetworkUtil.isNotConnected(AdSdkManager.getInstance().getContext())) {
            throw new RequestException(40216, StringTable.decode(new byte[0], 188));
        }
        
        String url = this.request.getUrl();
        // Cancelled alone stops the call with code 402127, while a request that is cancelled but
        // paused still goes on.
        if (this.request.isCancelled() && !this.request.isPaused()) {
            throw new RequestException(402127, StringTable.decode(new byte[0], 251));
        }
        
        String urlMsg = StringTable.decode(new byte[0], 109) + url + StringTable.decode(new byte[0], 193);
        LogUtil.logDebug(StringPool.decode(new byte[0], 37), urlMsg);
        
        // 2 sends the parameters as a POST body, 1 is a plain GET
        int method = this.request.getPriority();
        String queryString = null;
        Uri.Builder uriBuilder = new Uri.Builder();
        // The parameter map is form-encoded through Uri.Builder, e.g. {a=1, b=x y} gives
        // "a=1&b=x%20y", with pairs in the map's iteration order. A null or empty map yields a
        // null query, which becomes "" so the body length below is 0 rather than a
        // NullPointerException.
        if (method == 2) {
            Map<String, String> headers = this.request.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            queryString = uriBuilder.build().getEncodedQuery();
            if (queryString == null) {
                queryString = "";
            }
        }
        
        String jumpMsg = StringPool.decode(new byte[0], 138) + url;
        LogUtil.logDebug(StringPool.decode(new byte[0], 96), jumpMsg);

        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        try {
            conn = openConnection(url);
            // Connect and read each wait at most 10 seconds; a timeout is an IOException and ends
            // in the generic 40216 failure below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            
            if (method == 2) {
                // Output mode, fixed length and method must all be set before getOutputStream
                // opens the connection, since HttpURLConnection rejects these changes once
                // connected.
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(queryString.getBytes().length);
                setMethod(conn, StringTable.decode(new byte[0], 48));
                outputStream = conn.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                String charset = this.request.getContentType();
                // The body is encoded in the request's content-type value when that is not empty,
                // else UTF-8; an unknown charset name throws UnsupportedEncodingException, which
                // is an IOException.
                bufferedOutputStream.write(queryString.getBytes(android.text.TextUtils.isEmpty(charset) ? "UTF-8" : charset));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // already closed, so the error handlers leave it alone
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
            } else if (method == 1) {
                setMethod(conn, StringPool.decode(new byte[0], 141));
            }
            
            Map<String, String> responseHeaders = HttpParamUtils.flattenMap(conn.getHeaderFields());
            // getResponseCode connects if that has not happened yet, so connection failures
            // surface here as IOExceptions.
            LogUtil.logDebug(StringPool.decode(new byte[0], 201), StringPool.decode(new byte[0], 68) + conn.getResponseCode());
            
            // Only an exact 200 counts as success; any other status, 204 or a redirect included,
            // is logged and falls through to the 40216 failure at the end.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                NetworkResponse response = new NetworkResponse(inputStream, responseHeaders);
                // A RequestException thrown by the parser goes to the handler below; a null result
                // is returned without being delivered.
                Object result = this.request.parseResponse(response);
                if (result != null) {
                    this.request.deliverResult(result);
                }
                // A failure to close is only logged, so an already parsed result is still
                // returned.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeError) {
                        LogUtil.logError(StringTable.decode(new byte[0], 102), StringPool.decode(new byte[0], 85) + closeError);
                    }
                }
                conn.disconnect();
                return result;
            }
            LogUtil.logDebug(StringPool.decode(new byte[0], 163), StringPool.decode(new byte[0], 20) + "false");
        } catch (RequestException e) {
            // the server's own error, as the parser read it, goes to the caller
            conn.disconnect();
            // This handler comes before the generic ones so the parser's own error code is not
            // replaced by 40216.
            throw e;
        } catch (EOFException e) {
            // EOFException, IOException and Exception must stay in this order, because a handler
            // for a subclass may not follow one for its superclass. These three handlers only log
            // and close streams still open, since the POST streams were nulled after writing;
            // control then falls to the disconnect and 40216 below.
            LogUtil.logErrorWithThrowable(StringTable.decode(new byte[0], 182), StringTable.decode(new byte[0], 104), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringTable.decode(new byte[0], 245), StringPool.decode(new byte[0], 42) + closeError);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringTable.decode(new byte[0], 38), StringTable.decode(new byte[0], 194) + closeError);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 63), StringTable.decode(new byte[0], 206) + closeError);
                }
            }
        } catch (IOException e2) {
            // This covers timeouts, refused connections and a MalformedURLException from bad URL
            // text.
            LogUtil.logErrorWithThrowable(StringTable.decode(new byte[0], 26), StringPool.decode(new byte[0], 61), e2);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 208), StringPool.decode(new byte[0], 228) + closeError);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 78), StringTable.decode(new byte[0], 35) + closeError);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 94), StringTable.decode(new byte[0], 169) + closeError);
                }
            }
        } catch (Exception e3) {
            // This also takes runtime failures, such as a ClassCastException from openConnection
            // on a non-HTTP URL or an exception thrown while parsing.
            LogUtil.logErrorWithThrowable(StringPool.decode(new byte[0], 70), StringPool.decode(new byte[0], 179), e3);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 182), StringTable.decode(new byte[0], 242) + closeError);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringTable.decode(new byte[0], 164), StringPool.decode(new byte[0], 54) + closeError);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringTable.decode(new byte[0], 194), StringPool.decode(new byte[0], 117) + closeError);
                }
            }
        } catch (Throwable t) {
            // Only throwables that are not Exceptions, such as Errors, reach here. After closing
            // everything and disconnecting, it rethrows them unchanged instead of turning them
            // into a RequestException.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringTable.decode(new byte[0], 175), StringPool.decode(new byte[0], 3) + closeError);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 104), StringTable.decode(new byte[0], 42) + closeError);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(StringPool.decode(new byte[0], 166), StringPool.decode(new byte[0], 190) + closeError);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }
        // Reached after a non-200 status or any handled Exception, and every such failure gets the
        // same code 40216.
        if (conn != null) {
            conn.disconnect();
        }
        throw new RequestException(40216, StringTable.decode(new byte[0], 248));
    }

    // the method names are lost strings: an empty one keeps the connection's own (GET, or POST once it has output)
    static void setMethod(HttpURLConnection conn, String method) throws java.net.ProtocolException {
        // setRequestMethod throws ProtocolException once the connection is open, so execute calls
        // this before getOutputStream or any response read.
        if (!android.text.TextUtils.isEmpty(method)) {
            conn.setRequestMethod(method);
        }
    }

    private HttpURLConnection openConnection(String url) throws IOException {
        // The URL's protocol picks the connection class: the cast holds for http and https, while
        // another scheme throws ClassCastException, which execute's generic Exception handler
        // catches.
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
