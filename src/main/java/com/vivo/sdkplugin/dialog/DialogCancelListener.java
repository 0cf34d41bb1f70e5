package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/** Closes the confirm panel when its dialog is cancelled. */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ConfirmDialogPanel panel;

    public DialogCancelListener(ConfirmDialogPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        panel.dismissPanel();
    }
}
