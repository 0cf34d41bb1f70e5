/*
 * Handles the confirm button of the exit dialog that SdkImpl.showExitDialog builds. It closes the
 * dialog, tells the game the exit is confirmed, clears the current payment session, and sends one
 * report with the click time and the time elapsed since initSdk.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import java.util.HashMap;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final VivoExitCallback callback;
    public final SdkImpl sdkImpl;

    public ExitDialogListener(SdkImpl sdkImpl, VivoExitCallback vivoExitCallback) {
        this.sdkImpl = sdkImpl;
        this.callback = vivoExitCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // The game is told before the session is cleared and the report is sent, so it hears of
        // the exit even if a later step throws.
        this.callback.onExitConfirm();
        PayManager.getInstance().clearSession();
        // Elapsed time is measured from the initTime stored by initSdk. For example, init at
        // 1,000,000 ms and a click at 1,060,000 ms give 60000. If initSdk never ran, initTime is 0
        // and this holds the full epoch time.
        long currentTimeMillis = System.currentTimeMillis() - SdkImpl.getInitTime(sdkImpl);
        HashMap hashMap = new HashMap();
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 127), String.valueOf(System.currentTimeMillis()));
        hashMap.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 26), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 218));
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 38), String.valueOf(currentTimeMillis));
        // Sent with type 1 and the host package name, like the startup report in SdkImpl.initSdk.
        ReportHelper.fillReport(hashMap, SdkImpl.getContext(sdkImpl), 1, SdkImpl.getContext(sdkImpl).getPackageName(), null);
    }
}
