/*
 * Handles the retry tap of the second confirmation dialog. It reports an event and signals a
 * verification failure with code 101 to AuthManager.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.task.AuthManager;

import guard.strings.strings.codec.codec.StringDecoder2;

public class RetryClickListener implements View.OnClickListener {
    public final ConfirmDialogPanel.SecondConfirmDialog dialog;

    public RetryClickListener(ConfirmDialogPanel.SecondConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogPanel.reportEvent(this.dialog.getContext(),
                StringDecoder2.decode(new byte[]{}, 83),
                StringDecoder2.decode(new byte[]{}, 250));
        // Unlike ExitClickListener, the failure is signalled before the dialog is cancelled. No
        // clicked guard applies, so every tap repeats both calls.
        AuthManager.getInstance().onVerifyFailed(101);
        this.dialog.cancel();
    }
}
