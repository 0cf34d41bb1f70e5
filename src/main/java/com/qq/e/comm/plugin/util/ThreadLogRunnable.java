package com.qq.e.comm.plugin.util;

import strguard.runtime.internal.decoder.impl.StringDecoder;

public final class ThreadLogRunnable implements Runnable {

  @Override
  public void run() {
    Logger.debug(StringDecoder.decode(new byte[]{}, 194), new Object[] {Thread.currentThread().getName()});
    IdentityHelper.update();
  }
}
