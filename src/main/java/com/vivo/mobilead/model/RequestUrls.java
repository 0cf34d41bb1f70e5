package com.vivo.mobilead.model;

/**
 * Endpoints of the ad server. Their addresses were lost with the hidden strings; the SDK's
 * settings (or a test) point them at a server.
 */
public final class RequestUrls {
    public static String AD_LIST = "";
    public static String AD_CONFIG = "";

    private RequestUrls() {
    }
}
