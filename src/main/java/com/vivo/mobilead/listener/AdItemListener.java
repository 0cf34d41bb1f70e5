package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdLoadResult;

/** Told what one ad source's load gave. */
public interface AdItemListener {
    void onItemLoaded(AdLoadResult result);
}
