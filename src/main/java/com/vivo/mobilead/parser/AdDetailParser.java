/*
 * Turns a server JSON reply into ad configuration. It logs the raw object, then reads a status
 * code and message and logs them. On code 1 it hands a nested object to
 * AdConfigManager.parseConfig and returns that result. Any other code becomes a RequestException
 * built through ErrorMessages.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache5.RequestException;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdDetailParser extends BaseJsonParser {
    @Override
    public Object parseObject(JSONObject obj) throws RequestException, JSONException {
        // 服务端返回数据可能为空
        if (obj != null) {
            String debugMessage = StringDecoder2.decode(new byte[0], 62) + obj;
            LogUtil.logDebug(StringDecoder2.decode(new byte[0], 51), debugMessage);
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 106), obj);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 145), obj);
            debugMessage = StringDecoder2.decode(new byte[0], 128) + code +
                    StringDecoder2.decode(new byte[0], 28) + msg;
            LogUtil.logDebug(StringDecoder.decode(new byte[0], 131), debugMessage);
            // Code 1 is the success case; if the nested object is missing, parseConfig still
            // receives null, and only the log line differs.
            if (code == 1) {
                JSONObject height = JsonParserUtil.getObject(StringDecoder.decode(new byte[0], 156), obj);
                if (height == null) {
                    LogUtil.logDebug(StringDecoder2.decode(new byte[0], 158), StringDecoder.decode(new byte[0], 197));
                } else {
                    LogUtil.logDebug(StringDecoder.decode(new byte[0], 4), StringDecoder2.decode(new byte[0], 86));
                }
                return AdConfigManager.getInstance().parseConfig(height);
            } else {
                // Both the exception code and its message are derived from the server code, with
                // the server's own message passed along.
                throw new RequestException(ErrorMessages.resolveCodeOffsetFour(code), ErrorMessages.getMessageOrDefault(code, msg));
            }
        }
        // Reached only when obj is null; through BaseJsonParser.parse that cannot happen, since
        // parse rejects null first.
        return null;
    }
}
