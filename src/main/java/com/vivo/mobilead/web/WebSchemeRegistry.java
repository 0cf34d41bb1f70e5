package com.vivo.mobilead.web;

import java.util.HashMap;

/** Maps a deep link's URL scheme to the package of the app that opens it; the SDK's config fills it. */
public final class WebSchemeRegistry {
    public static final HashMap<String, String> schemeMap = new HashMap<>();

    private WebSchemeRegistry() {
    }
}
