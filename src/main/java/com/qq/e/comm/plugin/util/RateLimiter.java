package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import guard.strings.strings.codec.codec.StringDecoder2;

public final class RateLimiter {
  private final int ratePerMinute;
  private double remaining;
  // 前一次是调用tryAcquire时的SystemClock.elapsedRealtime()
  private long lastTickMs = -1L;

  public RateLimiter(int ratePerMinute) {
    this.ratePerMinute = ratePerMinute;
    remaining = ratePerMinute;// 初始化的时候，remaining的值是满的
  }

  public int getRatePerMinute() {
    return ratePerMinute;
  }

  /**
   * @return true if no permit is available; otherwise a permit is taken and false is returned.
   * The first call only records the current time and returns false.
   */
  public boolean tryAcquire() {
    boolean limit = false;
    long currentTick = SystemClock.elapsedRealtime();
    if (lastTickMs == -1L) {// 第一次调用
      lastTickMs = currentTick;// 记录当前时间，作为下次计算时间差的参考
    } else {
      long previousTick = lastTickMs;
      lastTickMs = currentTick;// 记录当前时间，供下次调用的时候使用
      // 1 minute has 60000 milliseconds, if a maxRate is 50 per minute then per millisecond has maxRate/60000 avaiable
      double toAdd = (currentTick - previousTick) * (ratePerMinute / 60000d);
      Logger.debug(StringDecoder2.decode(new byte[]{}, 16) + remaining + StringDecoder2.decode(new byte[]{}, 24) + toAdd, new Object[0]);
      remaining += toAdd;// 保留小数部分，不足一个的许可会累积起来
      if (remaining > ratePerMinute) {
        remaining = ratePerMinute;
      }
      if (remaining < 1) {
        limit = true;
      } else {
        remaining--;
      }
    }
    return limit;
  }
}
