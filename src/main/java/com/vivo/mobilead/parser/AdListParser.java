/*
 * Parses an ad-list reply into AdItem objects. On code 1 with an item array, it returns one AdItem
 * per element, in array order. Any other code throws a RequestException through ErrorMessages.
 * Before throwing, one specific scene and variant pair first switches the exit float off. Scene
 * and variant come from the constructor and matter only in that error path.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache5.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdListParser extends BaseJsonParser {

    /**
     * Read only in the error branch, to pick out the one pair that disables the exit float.
     */
    private int scene;
    private int variant;

    public AdListParser(int scene, int variant) {
        this.scene = scene;
        this.variant = variant;
    }

    @Override
    public Object parseObject(JSONObject obj) throws RequestException, JSONException {
        // 服务端返回数据可能为空
        if (obj != null) {
            int code = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 152), obj);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 29), obj);
            String debugMessage = StringDecoder.decode(new byte[0], 253) + code +
                    StringDecoder2.decode(new byte[0], 29) + msg;
            LogUtil.logDebug(StringDecoder2.decode(new byte[0], 34), debugMessage);
            if (code == 1) {
                JSONArray adItemArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[0], 174), obj);
                List<AdItem> list = new ArrayList<>();
                // An empty array returns an empty list, but a missing array on code 1 falls
                // through to the final throw instead.
                if (adItemArray != null) {
                    for (int i = 0; i < adItemArray.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object,
                        // which aborts the whole list.
                        list.add(new AdItem(adItemArray.getJSONObject(i)));
                    }
                    return list;
                }
            } else {
                // this error code for scene 5 / variant 43 switches the exit float off
                if (code == 20240401 && scene == 5 && variant == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.resolveCodeOffsetFour(code), ErrorMessages.getMessageOrDefault(code, msg));
            }
        }
        // Reached when obj is null, or when code is 1 but no item array was found.
        throw new RequestException(402121, StringDecoder2.decode(new byte[0], 241));
    }
}
