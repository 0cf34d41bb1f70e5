package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** The ad's action-button setting: its name and count (CountedName), whether it is on, and its kind. */
public class ButtonInfo extends CountedName {
    private final int status;
    private final int type;

    public ButtonInfo(JSONObject json) {
        super(json);
        status = JsonParserUtil.getInt("status", json, 0);
        type = JsonParserUtil.getInt("type", json, 0);
    }

    /** 1 means the button is shown. */
    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
