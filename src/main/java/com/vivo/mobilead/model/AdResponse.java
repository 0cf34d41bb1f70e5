package com.vivo.mobilead.model;

/** The outcome of one mediated load: the source chosen, its ad, and what the other sources said. */
public class AdResponse {
    public String requestId;
    public String traceId;
    public String adId;
    public int selectedId = -1;
    public int weightedId = -1;
    public Object ad;
    public String content;
    public String sourceName;
    public int sourceType;
    public String ids;
}
