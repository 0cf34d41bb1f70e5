/*
 * Downloads a resource into the local disk cache and reports its size. parseResponse runs under a
 * class-wide lock, so responses from all instances are measured and stored one at a time. It first
 * takes the stream's available byte count as the size. A response header value replaces that count
 * when present. The stream is then handed to the disk cache, keyed by the request URL.
 */
package com.vivo.mobilead.cache5;

import android.text.TextUtils;

import com.vivo.mobilead.cache4.DiskCache;

import java.io.IOException;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 该请求的目的是为了将资源缓存到本地
 */
public class UrlCacheRequest extends BaseRequest<UrlCacheRequest.CacheInfo> {

    /**
     * Static, so one monitor is shared by every instance; the zero-length array serves only as the
     * lock object.
     */
    private static byte[] lock = new byte[0];
    private String url;

    public UrlCacheRequest(String url, RequestListener listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public CacheInfo parseResponse(NetworkResponse response) {
        synchronized (lock) {
            CacheInfo cacheInfo = new CacheInfo();
            try {
                if (response != null && response.inputStream != null) {
                    // available() counts only the bytes readable without blocking, so it can be
                    // below the full body size; if it throws, contentLength stays 0.
                    cacheInfo.contentLength = response.inputStream.available();
                }
            } catch (IOException e) {
            }
            try {
                // the length header gives the whole size; the buffered byte count stands only without it
                if (response != null && response.headers != null) {
                    if (response.headers.containsKey(StringDecoder2.decode(new byte[0], 195))) {
                        String lengthStr = response.headers.get(StringDecoder.decode(new byte[0], 99));
                        if (!TextUtils.isEmpty(lengthStr)) {
                            // A header value of "1024" gives 1024; a non-numeric value makes
                            // parseLong throw, and the catch below keeps the earlier count.
                            cacheInfo.contentLength = Long.parseLong(lengthStr);
                        }
                    }
                }
            } catch (Exception e) {
            }

            if (response != null && response.inputStream != null) {
                // The URL passed to the constructor is the cache key; the stream is stored even if
                // the size lookup failed.
                DiskCache.getInstance().putFile(url, response.inputStream);
            }
            return cacheInfo;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class CacheInfo {
        /**
         * Stays 0 when neither the stream nor the header yields a value.
         */
        public long contentLength;
    }
}
