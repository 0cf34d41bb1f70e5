/*
 * Broadcast receiver that reacts to events for one particular package by rescheduling the
 * manager's reconnect runnable. It reads the package name from the intent's data URI and logs the
 * action and the name. It ignores intents for any other package or action. For the two accepted
 * actions it reposts the runnable on the main handler 500 ms later.
 */
package com.vivo.unionsdk.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

// 广播接收器
public class PackageChangeReceiver extends BroadcastReceiver {
    // UnionSdkManager实例引用
    public final UnionSdkManager manager;

    public PackageChangeReceiver(UnionSdkManager manager) {
        // 1. 构造接收器时保存管理器引用
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 2. 获取Intent的action和data
        String action = intent.getAction();
        Uri data = intent.getData();
        String packageName = null;
        if (data != null) {
            // For a URI such as package:com.example.app the scheme-specific part is
            // com.example.app. With no data the name stays null, fails the equals check below, and
            // the intent is dropped.
            packageName = data.getSchemeSpecificPart();
        }
        // 3. 记录接收到的广播信息
        String msg = StringDecoder2.decode(new byte[0], 200) + action
                + StringDecoder2.decode(new byte[0], 112) + packageName;
        Logger.d(StringDecoder2.decode(new byte[0], 216), msg);

        // 4. 只处理指定包名的事件
        if (!StringDecoder.decode(new byte[0], 233).equals(packageName)) {
            return;
        }
        // 5. 只处理指定的广播动作
        if (StringDecoder.decode(new byte[0], 70).equals(action) ||
                StringDecoder2.decode(new byte[0], 113).equals(action)) {
            // 6. 延迟重试任务
            UnionSdkManager.getMainHandler(this.manager).removeCallbacks(UnionSdkManager.getReconnectRunnable(this.manager));
            // Removing the runnable before posting it means a burst of broadcasts within 500 ms
            // leaves a single pending run, timed from the last broadcast.
            UnionSdkManager.getMainHandler(this.manager).postDelayed(UnionSdkManager.getReconnectRunnable(this.manager), 500L);
        }
    }
}
