/*
 * Handles the confirm tap of the second confirmation dialog. The first tap marks the dialog as
 * clicked, reports an event through ConfirmDialogPanel and opens a URL from the dialog's activity.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.DeviceUtil;

import guard.strings.strings.codec.codec.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialogPanel.SecondConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialogPanel.SecondConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogPanel.SecondConfirmDialog secondConfirmDialog = this.dialog;
        // The clicked flag lets the report and the URL opening run only once; repeated taps on the
        // same dialog do nothing.
        if (!secondConfirmDialog.clicked) {
            secondConfirmDialog.clicked = true;
            ConfirmDialogPanel.reportEvent(secondConfirmDialog.getContext(),
                    StringDecoder2.decode(new byte[]{}, 21),
                    StringDecoder2.decode(new byte[]{}, 39));
            DeviceUtil.openUrl((Activity) this.dialog.getActivity(),
                    StringDecoder2.decode(new byte[]{}, 118));
        }
    }
}
