package com.vivo.mobilead.cache5;

import com.vivo.mobilead.cache4.DiskCache;

/** GETs a file (an animation, say) and keeps it in the disk cache's aux store under the URL. */
public class DownloadRequest extends HttpRequest {

    public DownloadRequest(String url, RequestListener listener) {
        super(url, listener);
    }

    @Override
    protected boolean store(String url, NetworkResponse response) {
        return DiskCache.getInstance().putAux(url, response.inputStream);
    }
}
