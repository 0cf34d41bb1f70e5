/*
 * Runnable that dismisses the manager's progress dialog for the given activity. Then, if a session
 * exists and its state is nonzero, it shows a short toast with a resource string.
 */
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
        UnionSdkManager.dismissProgressDialog(this.manager, this.activity);
        // The null check runs first, so getState is never called on a missing session.
        if (UnionSdkManager.getSession(this.manager) != null && UnionSdkManager.getSession(this.manager).getState() != 0) {
            Toast.makeText(UnionSdkManager.getContext(this.manager), ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 104)), 0).show();
        }

    }
}
