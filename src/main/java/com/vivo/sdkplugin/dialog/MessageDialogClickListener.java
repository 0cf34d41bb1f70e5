package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

/** The message dialog's only button: closes the dialog and the page that hosts it. */
public class MessageDialogClickListener implements View.OnClickListener {
    public final MessageDialogPanel.MessageDialog dialog;

    public MessageDialogClickListener(MessageDialogPanel.MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
