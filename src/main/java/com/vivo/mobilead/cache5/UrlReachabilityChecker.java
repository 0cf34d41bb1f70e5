/*
 * Probes a URL with one HTTP request and reports it reachable only when the status code is between
 * 200 and 399. The probe returns false without connecting when an SDK context exists and the
 * network reports as not connected. Every exception is logged and also yields false, and the
 * connection is disconnected in the finally block.
 */
package com.vivo.mobilead.cache5;

import android.content.Context;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.util.AppConfigHolder;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 检测URL是否可以访问
 */
public class UrlReachabilityChecker extends AbstractRequest {
    public boolean isReachable(String urlString) {
        Context context = AdSdkManager.getInstance().getContext();
        // A null context skips the connectivity check, so the probe still runs.
        if ((context == null
                || !NetworkUtil.isNotConnected(AdSdkManager.getInstance().getContext()))) {
            HttpURLConnection connection = null;
            Closeable is = null;
            Closeable os = null;
            try {
                URL url = new URL(urlString);
                connection = openConnection(url);
                // Connecting and reading are each capped at 10,000 ms, which bounds how long this
                // blocking call can stall its thread.
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                HttpRequester.setMethod(connection, StringDecoder.decode(new byte[]{}, 252));
                String headerName = StringDecoder.decode(new byte[]{}, 30);
                if (!android.text.TextUtils.isEmpty(headerName)) { // a lost name would send a malformed header line
                    connection.setRequestProperty(headerName, AppConfigHolder.getInstance().getHeaderValue());
                }
                int code = connection.getResponseCode();
                LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 147) + code);
                // Redirects count as reachable, so 302 returns true, while 404 or 500 fall through
                // to return false.
                if (code >= 200 && code <= 399) {
                    return true;
                }
            } catch (EOFException e) {
                LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 222),
                        StringDecoder.decode(new byte[]{}, 75), e);
            } catch (IOException e) {
                LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 183),
                        StringDecoder2.decode(new byte[]{}, 81), e);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 162),
                        StringDecoder.decode(new byte[]{}, 23), e);
            } finally {
                // Cleanup failures are logged rather than thrown, so they cannot replace the value
                // already returned.
                try {
                    IoUtils.closeQuietly(is);
                    IoUtils.closeQuietly(os);
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    String desc = StringDecoder.decode(new byte[]{}, 65) + e;
                    LogUtil.logError(StringDecoder2.decode(new byte[]{}, 40), desc);
                }
            }
        }
        return false;
    }

    /**
     * The cast throws ClassCastException for a non-HTTP scheme, which the generic Exception
     * handler in isReachable logs before returning false.
     */
    private java.net.HttpURLConnection openConnection(URL url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
        return connection;
    }
}
