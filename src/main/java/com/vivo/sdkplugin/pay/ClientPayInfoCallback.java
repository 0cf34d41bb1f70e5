/*
 * Handles command 50203 from the game-center client by building a VivoPayInfo from the command's
 * string parameters and handing it to UnionSdkManager.notifyPayInfo. CommandClient fills the
 * parameters through readJsonArg before doExec runs, so buildPayInfo only reads them. The pay info
 * is built only when one parameter matches a fixed value; otherwise null is handed on.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ClientPayInfoCallback extends Callback {

    public ClientPayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean flag) {
        // The isExecOk flag is not consulted, so the result, null included, goes to notifyPayInfo
        // whatever the flag says.
        VivoPayInfo v = this.buildPayInfo();
        UnionSdkManager.getInstance().notifyPayInfo(v);
    }

    /**
     * 构建支付信息
     */
    private VivoPayInfo buildPayInfo() {
        String param = this.getParam(StringDecoder2.decode(new byte[]{}, 166));
        String str = StringDecoder2.decode(new byte[]{}, 40) + param;
        // The checked parameter is logged at debug level before the comparison, so a rejected
        // request still leaves a trace.
        Logger.d(StringDecoder2.decode(new byte[]{}, 9), str);
        // Any value other than the expected one ends the build here with null.
        if (!TextUtils.equals(param, StringDecoder.decode(new byte[]{}, 149))) {
            return null;
        } else {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(this.getParam(StringDecoder2.decode(new byte[]{}, 153)));
            builder.setCpOrderNo(this.getParam(StringDecoder.decode(new byte[]{}, 42)));
            builder.setProductName(this.getParam(StringDecoder.decode(new byte[]{}, 30)));
            builder.setProductDesc(this.getParam(StringDecoder.decode(new byte[]{}, 136)));
            builder.setOrderAmount(this.getParam(StringDecoder.decode(new byte[]{}, 61)));
            builder.setVivoSignature(this.getParam(StringDecoder2.decode(new byte[]{}, 186)));
            builder.setExtUid(this.getParam(StringDecoder2.decode(new byte[]{}, 1)));
            builder.setNotifyUrl(this.getParam(StringDecoder.decode(new byte[]{}, 141)));
            builder.setExpireTime(this.getParam(StringDecoder2.decode(new byte[]{}, 209)));
            // One fixed extra pair is appended first, then a second pair whose value comes from
            // the command.
            builder.appendExtParams(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 52));
            String extParam = this.getParam(StringDecoder2.decode(new byte[]{}, 78));
            builder.appendExtParams(StringDecoder2.decode(new byte[]{}, 124), extParam);
            builder.setExtInfo(this.getParam(StringDecoder.decode(new byte[]{}, 42)));
            return builder.build();
        }
    }
}
