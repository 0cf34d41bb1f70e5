/*
 * Runnable that writes a debug log line and then calls UnionSdkManager.hideAssistView for the
 * manager's own package, passing 0L and a third string argument. The log tag, the message and that
 * argument are all built at run time by the string decoders.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

// 刷新任务
public class HideAssistViewTask implements Runnable {
    // UnionSdkManager实例引用
    public final UnionSdkManager manager;

    public HideAssistViewTask(UnionSdkManager manager) {
        // 1. 初始化任务时保存管理器引用
        this.manager = manager;
    }

    @Override
    public void run() {
        // 2. 记录调试日志
        Logger.d(StringDecoder.decode(new byte[0], 51),
                StringDecoder2.decode(new byte[0], 163));
        // 3. 隐藏悬浮窗
        UnionSdkManager.hideAssistView(this.manager,
                UnionSdkManager.getPackageName(this.manager),
                0L, StringDecoder2.decode(new byte[0], 122));
    }
}
