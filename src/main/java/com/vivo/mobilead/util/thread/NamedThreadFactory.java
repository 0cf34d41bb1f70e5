/*
 * Creates numbered daemon threads for an executor.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the pool's threads prefix-1, prefix-2, ... */
public class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    /**
     * Atomic so that threads created at the same time get distinct numbers; numbering starts at 1
     * because the increment happens before use.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
        // Daemon threads do not keep the process's JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    }
}
