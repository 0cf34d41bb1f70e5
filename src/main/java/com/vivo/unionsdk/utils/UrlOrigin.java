package com.vivo.unionsdk.utils;

import java.net.URI;
import java.net.URISyntaxException;

/** Value of the header that tells the next page where the request came from: the current page's origin. */
public final class UrlOrigin {

    private UrlOrigin() {
    }

    public static String of(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new URISyntaxException(url, "no origin");
        }
        StringBuilder origin = new StringBuilder(uri.getScheme()).append("://").append(uri.getHost());
        if (uri.getPort() != -1) {
            origin.append(':').append(uri.getPort());
        }
        return origin.toString();
    }
}
