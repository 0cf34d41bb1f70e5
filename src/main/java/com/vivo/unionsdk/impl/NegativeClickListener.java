/*
 * Dialog button listener that cancels the dialog and then tells the exit callback the exit was
 * called off.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** "Stay" on the exit dialog. */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final SdkImpl sdkImpl;
    public final VivoExitCallback callback;

    public NegativeClickListener(SdkImpl sdkImpl, VivoExitCallback callback) {
        this.sdkImpl = sdkImpl;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The callback must be non-null; a null one throws here after the dialog is already
        // cancelled.
        callback.onExitCancel();
    }
}
