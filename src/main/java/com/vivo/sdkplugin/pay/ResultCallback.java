/*
 * Handles the reply to command 50202. When isExecOk is true, it reads the status and result code
 * parameters, logs them, and reports one code through the SDK manager's notifyPayStatus. When
 * isExecOk is false, nothing is read or reported.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isExecOk) {
        if (isExecOk) {
            // 103 is reported if an Error escapes, 104 if reading or parsing the result fails
            int errorCode = 103;
            try {
                String status = getParam(TextDecoder.decode(new byte[0], 249));
                String resultCode = getParam(TextDecoder.decode(new byte[0], 2));
                Logger.debug(StringDecoder.decode(new byte[0], 168), TextDecoder.decode(new byte[0], 190) + status + StringDecoder.decode(new byte[0], 88) + resultCode);
                // A result code of "0" yields 0. A missing or non-numeric value makes valueOf
                // throw NumberFormatException, so 104 is reported instead.
                errorCode = Integer.valueOf(resultCode).intValue();
            } catch (Exception e) {
                errorCode = 104;
                Logger.error(StringDecoder.decode(new byte[0], 90), TextDecoder.decode(new byte[0], 34) + e);
            } finally {
                // Because the report sits in finally, it is sent once even when an Error escapes,
                // and that Error still propagates after the report.
                UnionSdkManager.getInstance().notifyPayStatus(errorCode);
            }
        }
    }
}
