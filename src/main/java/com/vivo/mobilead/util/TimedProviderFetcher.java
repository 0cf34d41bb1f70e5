/*
 * Reads one string from a content provider call on a worker thread and waits for it only for a
 * fixed number of milliseconds. The caller's type code chooses which wait limit applies. The
 * singleton holds those limits, and the setters can change them at runtime, ignoring -1.
 * queryProviderValue fetches the SDK context again on every run and returns "" whenever the
 * context or the provider call fails.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadHelper;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.vivo.mobilead.manager.AdSdkManager;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class TimedProviderFetcher {
    /**
     * All limits are milliseconds for Future.get. By default, type 3 waits 50, types 4, 5 and 9
     * wait 20, and every other type waits 10.
     */
    private int timeoutType3 = 50;
    private int defaultTimeout = 10;
    private int timeoutType4 = 20;
    private int timeoutType5 = 20;
    private int timeoutType9 = 20;

    private static String tag = "SdCardUtils";

    private TimedProviderFetcher() {}

    public static class SingletonHolder {
        private final static TimedProviderFetcher INSTANCE = new TimedProviderFetcher();

        public static TimedProviderFetcher getInstance() {
            return INSTANCE;
        }
    }

    public static TimedProviderFetcher getInstance() {
        return TimedProviderFetcher.SingletonHolder.getInstance();
    }

    /**
     * For example, with type 3 and the default 50 ms, a provider answer in 30 ms is returned. An
     * answer after 60 ms raises a TimeoutException, which is logged, and "" is returned.
     */
    public String getValueWithTimeout(int type) {
        String value = "";
        try {
            // The task is never cancelled on timeout, so the provider call keeps running on the
            // worker thread and its late result is dropped.
            Future<String> futureResult = ThreadHelper.submitTask(new Callable<String>() {
                @Override
                public String call() throws Exception {
                     return readValue( TimedProviderFetcher.this);
                }
            });

            switch (type) {
                case 5:
                    value = futureResult.get(timeoutType5, TimeUnit.MILLISECONDS);
                    break;
                case 4:
                    value = futureResult.get(timeoutType4, TimeUnit.MILLISECONDS);
                    break;
                case 3:
                    value = futureResult.get(timeoutType3, TimeUnit.MILLISECONDS);
                    break;
                case 9:
                    value = futureResult.get(timeoutType9, TimeUnit.MILLISECONDS);
                    break;
                // Type 2, and any code not listed, falls through to defaultTimeout.
                case 2:
                default:
                    value = futureResult.get(defaultTimeout, TimeUnit.MILLISECONDS);
                    break;
            }
        } catch (ExecutionException e) {
            LogUtil.logError(tag, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 67) + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.logError(tag, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 161) + e.getMessage());
        } catch (TimeoutException e) {
            LogUtil.logError(tag, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 103) + e.getMessage());
        }
        // The value can also be null if the provider's bundle lacks the key.
        return value;

    }

    public void setTimeoutType3(int timeout) {
        // -1 means "keep the current limit". Any other value, including 0, is stored, and 0 makes
        // get time out unless the task has already finished.
        if (timeout == -1) {
            return;
        }
        this.timeoutType3 = timeout;
    }
    public void setTimeoutType9(int timeout) {
        if (timeout == -1) {
            return;
        }
        this.timeoutType9 = timeout;
    }
    public void setTimeoutType4(int timeout) {
        if (timeout == -1) {
            return;
        }
        this.timeoutType4 = timeout;
    }

    public void setTimeoutType5(int timeout) {
        if (timeout == -1) {
            return;
        }
        this.timeoutType5 = timeout;
    }

    public void setUnusedTimeout(int timeout) {

    }

    public void setDefaultTimeout(int defaultTimeout) {
        if (defaultTimeout == -1) {
            return;
        }
        this.defaultTimeout = defaultTimeout;
    }

    /**
     * Static entry point that the Callable uses to run the query on the given instance.
     */
    public static String readValue(final TimedProviderFetcher fetcher) {
        return fetcher.queryProviderValue();
    }

    private String queryProviderValue() {
        String providerValue = "";
        Context mContext = AdSdkManager.getInstance().getContext();
        // Without an SDK context, the method returns "" before any provider is contacted.
        if (mContext == null) {
            return "";
        }
        try {
            Uri uri = Uri.parse(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 79));
            // Calls the provider method with no argument and no extras. A null bundle leaves the
            // result as "".
            Bundle resultBundle = AdSdkManager.getInstance().getContext().getContentResolver().call(uri, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 250), null, null);
            if (resultBundle != null) {
                // Bundle.getString returns null when the key is absent, so null can reach
                // getValueWithTimeout's callers.
                providerValue = resultBundle.getString(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 144));
            }
        } catch (Exception ex) {
            // Any exception from parsing the Uri or from the provider call is logged, and "" is
            // returned.
            LogUtil.logError(tag, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 179));
        }
        return providerValue;
    }
}
