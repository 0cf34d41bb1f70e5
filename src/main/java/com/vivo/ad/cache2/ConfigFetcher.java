/*
 * Keeps a random session id and asks a content provider for the limits that govern it, on a single
 * background thread. fetchAsync creates and saves the new id and its timestamp through PrefStore,
 * then queues fetch and returns the id at once, before the provider has answered. doFetch sends
 * the id in a Bundle through ContentResolver.call, parses the returned string as JSON and passes
 * two long fields to PrefStore.saveLimits. Every failure is logged and none is thrown to the
 * caller.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ConfigFetcher {

    /**
     * Created on the first fetchAsync call and then reused; with a core size of 0, a maximum of 1
     * and an unbounded queue, tasks run one at a time, and the thread ends after 3 idle seconds.
     */
    private static ExecutorService executor;

    /**
     * Runs on the caller's thread; fetchAsync is the path that moves it onto the executor.
     */
    public static void fetch(final Context context, final String id, final PrefStore store) {
        doFetch(context, id, store);
    }

    private static void doFetch(Context context, String sessionId, PrefStore store) {
        // Becomes false only when there is no result Bundle, the response is empty, or an
        // exception escapes before a response is read.
        boolean isSuccess = true;
        try {
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{},77));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(new byte[]{},214), sessionId);
            Bundle result = context.getContentResolver().call(uri, StringDecoder2.decode(new byte[]{},2), null, extras);
            if (result == null) {
                isSuccess = false;
            } else {
                String response = result.getString(StringDecoder.decode(new byte[]{},227));
                Logger.info(StringDecoder2.decode(new byte[]{},228), StringDecoder.decode(new byte[]{},41) + response);
                // TextUtils.isEmpty treats a null response as empty too.
                if (TextUtils.isEmpty(response)) {
                    isSuccess = false;
                } else {
                    // Once a response has arrived, later failures are only logged
                    try {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt falls back to 0; the code and message are only logged and
                            // change nothing stored.
                            int code = jsonObject.optInt(StringDecoder2.decode(new byte[]{},88));
                            String message = jsonObject.optString(StringDecoder.decode(new byte[]{},182));
                            // Both limits default to -1 when missing or not numeric, and
                            // saveLimits skips non-positive values; a response with only the first
                            // field writes just that one.
                            long refreshInterval = jsonObject.optLong(StringDecoder.decode(new byte[]{},202), -1);
                            long sessionIdUpdateTimestamp = jsonObject.optLong(StringDecoder.decode(new byte[]{},227), -1);
                            store.saveLimits(refreshInterval, sessionIdUpdateTimestamp);
                            Logger.info(StringDecoder.decode(new byte[]{},119), StringDecoder2.decode(new byte[]{},215) + code + StringDecoder.decode(new byte[]{},111) + message + StringDecoder2.decode(new byte[]{},4) + refreshInterval + StringDecoder2.decode(new byte[]{},251) + sessionIdUpdateTimestamp);
                        } catch (JSONException e) {
                            // Malformed JSON is logged, but isSuccess stays true, so the failure
                            // message below is not logged.
                            Logger.error(StringDecoder2.decode(new byte[]{},69), StringDecoder.decode(new byte[]{},37), e);
                        }
                    } catch (Exception e) {
                        Logger.error(StringDecoder.decode(new byte[]{},196), StringDecoder2.decode(new byte[]{},232), e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{},196), StringDecoder2.decode(new byte[]{},232), e);
            isSuccess = false;
        }
        if (!isSuccess) {
            Logger.info(StringDecoder2.decode(new byte[]{},208), StringDecoder.decode(new byte[]{},147));
        }
    }

    public static String fetchAsync(final Context context, final PrefStore store, long currentTimestamp) {
        // Math.abs keeps the id non-negative except for Integer.MIN_VALUE, which stays negative.
        String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so the new id and the restarted age window stand even
        // if the provider call fails.
        store.saveSession(sessionId, currentTimestamp);
        // This lazy creation has no lock of its own; the caller shown here,
        // SessionIdManager.getSessionId, is synchronized.
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.fetch(context, sessionId, store);
            }
        });
        return sessionId;
    }

}
