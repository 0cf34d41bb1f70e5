/*
 * Handles the exit tap of the first confirmation dialog. It reports an event, cancels the dialog
 * and tells AuthManager that verification failed with code 106.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import com.vivo.unionsdk.task.AuthManager;

public class ExitClickListener implements View.OnClickListener {
    public final ConfirmDialogPanel.FirstConfirmDialog dialog;

    public ExitClickListener(ConfirmDialogPanel.FirstConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogPanel.reportEvent(this.dialog.getContext(),
                StringDecoder.decode(new byte[]{}, 158),
                StringDecoder2.decode(new byte[]{}, 225));
        // The dialog is cancelled before AuthManager is told of the failure. There is no clicked
        // guard, so each tap repeats all three steps.
        this.dialog.cancel();
        AuthManager.getInstance().onVerifyFailed(106);
    }
}
