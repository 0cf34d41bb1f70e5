/*
 * Gathers an id, a type, content and extra text, and turns them into a JSONObject under four
 * decoded key names. Content and extra default to "", so they are put even if never set, while id
 * and type stay null until their setters run.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ReportPayload {
    private String id;
    private String type;
    private String content = "";
    private String extra = "";

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a new object on every call. Android's JSONObject.put with a null value leaves that
     * key out, so an unset id or type is missing from the result.
     */
    public JSONObject toJson() {
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject();
            resultObject.put(StringDecoder.decode(new byte[]{}, 213), id);
            resultObject.put(StringDecoder.decode(new byte[]{}, 4), type);
            resultObject.put(StringDecoder.decode(new byte[]{}, 235), content);
            resultObject.put(StringDecoder.decode(new byte[]{}, 134), extra);
        } catch (Exception e) {
            // On any exception the error is logged and null is returned instead of a partly filled
            // object, so callers must handle null.
            String logMessage = StringDecoder2.decode(new byte[]{}, 167) + e;
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 145), logMessage);
            return null;
        }
        return resultObject;
    }
}
