/*
 * Runnable that logs a decoded message with the given code appended, then starts the manager's
 * SdkSession.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

// 错误代码日志
public class StartSessionTask implements Runnable {
    public final int code;
    public final UnionSdkManager manager;

    public StartSessionTask(UnionSdkManager manager, int code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void run() {
        String info = StringDecoder2.decode(new byte[0], 14) + this.code;
        Logger.d(StringDecoder.decode(new byte[0], 1), info);
        // getSession is not null-checked here, unlike in ComponentCallbacks and ReconnectTask, so
        // the session must exist before this task runs.
        UnionSdkManager.getSession(this.manager).start();
    }
}
