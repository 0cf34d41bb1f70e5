/*
 * Reads a video source's code, url, sourceId and sourceName from JSON once, in the constructor,
 * and exposes them read-only.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/** The ad's video source: a code, a URL and the source's id and name. */
public class VideoSource implements Serializable {
    private final int code;
    private final String url;
    private final int sourceId;
    private final String sourceName;

    public VideoSource(JSONObject json) {
        code = JsonParserUtil.getInt("code", json, 0);
        url = JsonParserUtil.getString("url", json);
        // -1 is passed as the default here, unlike the 0 given for code.
        sourceId = JsonParserUtil.getInt("sourceId", json, -1);
        sourceName = JsonParserUtil.getString("sourceName", json);
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }
}
