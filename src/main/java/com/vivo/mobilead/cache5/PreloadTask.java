/*
 * Makes sure the main content for an ad id is present in the disk cache, downloading it if not,
 * and reports the result through an optional callback. call() first rejects a null id, then asks
 * DiskCache whether the content is already stored, and only on a miss issues an HttpRequest
 * through HttpRequester with retries. The returned Integer is 0 on success and 1 on failure,
 * matching the callback's onSuccess and onError.
 */
package com.vivo.mobilead.cache5;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import guard.strings.strings.codec.codec.StringDecoder2;

public class PreloadTask implements Callable<Integer> {

    private PreloadCallback callback;

    private String adId;

    public PreloadTask(String contextId, String adId, PreloadCallback callback) {
        this.adId = adId;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null id fails at once with error code 402122 and no network or cache access.
        if (adId == null) {
            if (callback != null) {
                callback.onError(new AdError(402122, StringDecoder2.decode(new byte[] {}, 231), null, null));
            }
            return 1;
        }
        boolean cached = DiskCache.getInstance().hasMain(adId);
        LogUtil.logInfo(StringDecoder2.decode(new byte[] {}, 26), StringDecoder2.decode(new byte[] {}, 105) + cached);
        // A cache hit counts as success and returns 0 without any request.
        if (cached) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
        HttpRequest request = new HttpRequest(adId, null);
        HttpRequester requester = new HttpRequester(request);
        try {
            // The 3 passed here is the retry count given to the requester; only a RequestException
            // after it gives up is reported as failure.
            requester.requestWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onError(new AdError(e.getCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
