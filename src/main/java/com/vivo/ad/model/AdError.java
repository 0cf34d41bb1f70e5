/*
 * Holds the details of a failed ad request in mutable fields with getters and setters. The shorter
 * constructor leaves the token null, and the ad id is set only through setADID.
 */
package com.vivo.ad.model;

import java.util.Arrays;

/** Why an ad request gave no ad: a code and message, with the request id, token and show order. */
public class AdError {
    private String adId;
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    /**
     * Stored by reference, so later changes to the caller's array show up here.
     */
    private int[] showPriority;

    public AdError(int errorCode, String errorMsg, String requestId, int[] showPriority) {
        this(errorCode, errorMsg, requestId, null, showPriority);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the array's elements, or prints null for a null array; the ad id
        // is not part of this text.
        return "AdError{code=" + errorCode + ", msg=" + errorMsg + ", requestId=" + requestId + ", token=" + token
                + ", showPriority=" + Arrays.toString(showPriority) + '}';
    }

    public String getADID() {
        return adId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }
}
