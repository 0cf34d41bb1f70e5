/*
 * Logs the name of the thread that runs it, then calls IdentityHelper.update on that same thread.
 */
package com.qq.e.comm.plugin.util;

import guard.strings.strings.codec.codec.StringDecoder;

public final class ThreadLogRunnable implements Runnable {

  @Override
  public void run() {
    Logger.debug(StringDecoder.decode(new byte[]{}, 194), new Object[] {Thread.currentThread().getName()});
    IdentityHelper.update();
  }
}
