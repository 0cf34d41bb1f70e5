/*
 * Starts a PreloadTask for one URL and waits up to timeoutMillis for it. If the wait throws, it
 * posts a 402110 failure to the listener on the main thread. A successful wait posts nothing from
 * here. The reported flag limits that failure to one post per task, and a TimeoutCallback built
 * from this task is passed into the PreloadTask. The static isReported and setReported methods
 * read and write the flag from outside the instance.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache5.PreloadListener;
import com.vivo.mobilead.cache5.PreloadTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class TimeoutLoadTask extends SafeRunnable {
    public final AdItem item;

    public final String url;

    public final PreloadListener listener;

    public final long timeoutMillis;

    /**
     * Set when a failure is posted, so a later failure path in this task sees it and does not post
     * again.
     */
    private boolean reported = false;

    public TimeoutLoadTask(AdItem item, String url, PreloadListener listener, long timeoutMillis) {
        this.item = item;
        this.url = url;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public static boolean isReported(TimeoutLoadTask task) {
        return task.reported;
    }

    @Override
    public void safelyRun() {
        // A null item gives empty strings here and in the error below. The listener, however, must
        // be non-null, because onFailed is called on it without a check.
        String title = item != null ? item.getTitle() : "";
        TimeoutCallback callback = new TimeoutCallback(this);
        Future<Integer> result = ThreadHelper.submitTask(new PreloadTask(title, url, callback));

        try {
            // The returned value is ignored; only a throw (timeout, interruption or task failure)
            // leads to the failure report.
            result.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 48));
            if (!reported) {
                reported = true;
                ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        String styleName = "";
                        String title = "";
                        int[] sequence = null;
                        if (item != null) {
                            styleName = item.getStyleName();
                            title = item.getAppName();
                            sequence = item.getSequence();
                        }

                        final AdError error = new AdError(402110, StringDecoder2.decode(new byte[]{}, 199), styleName, title, sequence);

                        listener.onFailed(error);
                    }
                });
            }
        }
    }

    /**
     * Stores the flag and returns the value just written, not the previous one.
     */
    public static boolean setReported(TimeoutLoadTask task, boolean reported) {
        task.reported = reported;
        return reported;
    }
}
