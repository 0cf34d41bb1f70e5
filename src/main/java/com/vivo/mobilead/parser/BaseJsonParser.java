/*
 * Puts a null check in front of JSON parsing: parse forwards non-null objects to the subclass's
 * parseObject and turns null into a RequestException with code 402123.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.cache5.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;

public abstract class BaseJsonParser extends BaseRequestParser {
    public Object parse(JSONObject obj) throws RequestException, JSONException {
        if (obj != null) {
            return parseObject(obj);
        }
        throw new RequestException(402123, StringDecoder.decode(new byte[0], 47));
    }

    public abstract Object parseObject(JSONObject obj) throws RequestException, JSONException;
}
