/*
 * Starts the check only when the SDK's self-check flag is on, logging first and then running a new
 * ManifestChecker for the given context.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 *
 * 在开启自检时启动清单检查任务。
 */
public class ScanStarter {

    public static void startScan(Context context) {
        // With self-check off, nothing is logged or started.
        if (!UnionSdkManager.getInstance().isSelfCheck()) {
            return;
        }
        Logger.info(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 255));
        ManifestChecker manifestChecker = new ManifestChecker(context);
        manifestChecker.execute(new Void[]{null});
    }
}
