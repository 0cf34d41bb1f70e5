package com.vivo.mobilead.antifraud.device.vendor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Reads one vendor value (the OAID) for the fingerprint. The read runs on a worker thread, never on
 * the caller's: a reader that binds a service waits for a connection the main thread delivers.
 */
public abstract class VendorIdReader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "fingerprint-reader");
            t.setDaemon(true);
            return t;
        }
    });

    /** The value, or "" when it is not read within timeoutMs or the read fails. */
    public String readWithin(long timeoutMs) {
        Future<String> future = EXECUTOR.submit(new java.util.concurrent.Callable<String>() {
            @Override
            public String call() {
                return read();
            }
        });
        try {
            String value = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return value == null ? "" : value;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }

    protected abstract String read();
}
