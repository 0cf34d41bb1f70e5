/*
 * Reads a priority, title and URL from one JSON object. The priority is read as an int with
 * fallback 0 and boxed into an Integer, so getPriority never returns null for an object built
 * here.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.PrimaryStringDecoder;
import guard.strings.strings.codec.codec.SecondaryStringDecoder;

public class PrioritizedTitle implements Serializable {
    private String url;
    /**
     * Public flags not read from JSON; they start as false, and nothing in this class changes
     * them.
     */
    public boolean direct;

    private String title;

    private Integer priority;

    public boolean enabled;

    public PrioritizedTitle(JSONObject json) {
        priority = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[] {}, 230), json, 0);
        title = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[] {}, 34), json);
        url = JsonParserUtil.getString("url", json);
    }

    public String getTitle() {
        return title;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }
}
