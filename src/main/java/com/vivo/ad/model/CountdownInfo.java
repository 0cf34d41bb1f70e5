package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** The ad's countdown event: the event fields (AdEvent) plus the seconds to count down. */
public class CountdownInfo extends AdEvent {
    private final int seconds;

    public CountdownInfo(JSONObject json) {
        super(json);
        seconds = JsonParserUtil.getInt("seconds", json, 0);
    }

    public int getSeconds() {
        return seconds;
    }
}
