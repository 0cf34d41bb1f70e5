/*
 * Handles the confirm button of FirstConfirmDialog. It reports an event and dismisses the dialog.
 * It then builds a PayRequest from AuthManager's auth parameters and passes it to UnionSdkManager,
 * together with a StartPayCallback and the app's package name.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.task.UnionSdkManager;

import guard.strings.strings.codec.codec.StringDecoder2;

public class PayConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialogPanel.FirstConfirmDialog dialog;

    public PayConfirmClickListener(ConfirmDialogPanel.FirstConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogPanel.reportEvent(dialog.getContext(), StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 40));
        dialog.dismiss();
        PayRequest request = new PayRequest();
        // The auth parameters are read at click time, so the request carries whatever AuthManager
        // holds when the button is pressed.
        request.setParams(AuthManager.getInstance().getAuthParams());
        UnionSdkManager.getInstance().onBindPayStateChanged(
                request,
                new StartPayCallback(this),
                dialog.getContext().getPackageName()
        );
    }
}
