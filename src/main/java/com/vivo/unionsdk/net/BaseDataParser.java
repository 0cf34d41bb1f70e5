package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON answer into a {@link LoadResult}. */
public abstract class BaseDataParser {

    public abstract LoadResult parseData(JSONObject json) throws JSONException;

    /** Parsers that read answers without a result code say so. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
