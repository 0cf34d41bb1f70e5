package com.vivo.mobilead.util;

/**
 * What one ad source (the SDK's own ads or a third-party SDK) answered to a load: which source, whether it has an
 * ad, the ad, or the error. AdSourceMergeTask merges these and picks the winner.
 */
public class AdLoadResult {
    private int source;
    private boolean success;
    private int code;
    private String message;
    private Object ad;
    private int[] preferredIds;
    private String name;
    private int sourceType;
    private String requestId;

    public AdLoadResult setSource(int source) {
        this.source = source;
        return this;
    }

    public AdLoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdLoadResult setCode(int code) {
        this.code = code;
        return this;
    }

    public AdLoadResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdLoadResult setAd(Object ad) {
        this.ad = ad;
        return this;
    }

    /** For the SDK's own source: the source order the server prefers, its name, type and request id. */
    public AdLoadResult setStrategy(int[] preferredIds, String name, int sourceType, String requestId) {
        this.preferredIds = preferredIds;
        this.name = name;
        this.sourceType = sourceType;
        this.requestId = requestId;
        return this;
    }

    public Integer getId() {
        return source;
    }

    public boolean isAvailable() {
        return success;
    }

    public Object getAd() {
        return ad;
    }

    public int[] getPreferredIds() {
        return preferredIds;
    }

    public String getName() {
        return name;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
