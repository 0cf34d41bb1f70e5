package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;

import guard.strings.strings.codec.codec.StringDecoder2;

public class ShowToastTask implements Runnable {
    public final UnionSdkManager manager;
    public final Activity activity;

    public ShowToastTask(UnionSdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkManager.dismissProgressDialogOf(this.manager, this.activity);
        if (UnionSdkManager.getAccountManager(this.manager) != null && UnionSdkManager.getAccountManager(this.manager).getStatus() != 0) {
            Toast.makeText(UnionSdkManager.getAppContext(this.manager), ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 104)), 0).show();
        }

    }
}
