/*
 * Sends fire-and-forget HTTP GET requests through the shared NetworkClient, with optional headers,
 * a high or low queue priority and an optional callback. The four shorter methods only fill in
 * defaults (high priority, no headers, no callback) and all end in sendGetWithHeaders, which
 * builds the request and hands it off.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.NetworkService;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.http.BasicHttpRequest;
import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class HttpGetHelper {

	public static void sendGet(final String url) {
		sendGetWithPriorityListener(url, true, null);
	}

	public static void sendGetWithListener(final String url, RequestCallback l) {
		sendGetWithPriorityListener(url, true, l);
	}

	public static void sendGetWithPriority(final String url, boolean high) {
		sendGetWithPriorityListener(url, high, null);
	}

	public static void sendGetWithPriorityListener(final String url, boolean high, RequestCallback l) {
		sendGetWithHeaders(url, high, null, l);
	}

	/**
	 * A null or empty url is logged and dropped, so no request is built and the callback, if any,
	 * is never called.
	 */
	public static void sendGetWithHeaders(final String url, boolean high, final Map<String, String> headers, RequestCallback l) {
		if (TextUtils.isEmpty(url)) {
			Logger.log(StringDecoder.decode(new byte[]{}, 182), new Object[0]);
			return;
		}
		Logger.log(StringDecoder.decode(new byte[]{}, 207) + url, new Object[0]);
		HttpRequest r = new BasicHttpRequest(url, HttpRequest.HttpMethod.GET, null);
		// A null map simply means no extra headers; each entry is added in the map's iteration
		// order.
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				r.addHeader(entry.getKey(), entry.getValue());
			}
		}
		Logger.log(StringDecoder.decode(new byte[]{}, 189), Logger.describe(r));
		// When the caller gives no callback, a default one is used that only logs the url with the
		// response status code, or with the exception message on failure.
		NetworkClient.getInstance().send(r, high ? NetworkService.Priority.High : NetworkService.Priority.Low, l != null ? l : new RequestCallback() {
			@Override
			public void onResponse(HttpRequest request, HttpResponse response) {
				Logger.log(StringDecoder2.decode(new byte[]{}, 237) + url
						+ StringDecoder2.decode(new byte[]{}, 46) + response.getStatusCode(), new Object[0]);
			}

			@Override
			public void onException(Exception e) {
				Logger.log(StringDecoder.decode(new byte[]{}, 82) + url
						+ StringDecoder.decode(new byte[]{}, 167) + e.getMessage());
			}
		});
	}

}
