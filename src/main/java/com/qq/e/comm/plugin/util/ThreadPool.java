/*
 * Holds three process-wide executors with fixed thread names. The first is a cached pool that
 * creates threads on demand and reuses idle ones. The second is a single-threaded executor that
 * runs tasks one at a time in submission order. The third is a single-threaded scheduler for
 * delayed or periodic work.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ThreadPool {

  private static final ExecutorService cachedThreadPool = Executors
      .newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          return new Thread(r, StringDecoder2.decode(new byte[] {}, 11));
        }
      });

  /**
   * This is a public alias of the private cached pool, and both names refer to the same executor
   * instance.
   */
  public static final ExecutorService sharedCachedPool = cachedThreadPool;

  public static final ExecutorService singleThreadPool = Executors
      .newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
              return new Thread(r, StringDecoder.decode(new byte[] {}, 133));
            }
          });

  private static final ScheduledExecutorService scheduledPool = Executors
      .newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          return new Thread(r, StringDecoder.decode(new byte[] {}, 91));
        }
      });

  /**
   * This is a public alias of the private scheduler, so delayed tasks from all callers share its
   * one thread.
   */
  public static final ScheduledExecutorService sharedScheduledPool = scheduledPool;

}
