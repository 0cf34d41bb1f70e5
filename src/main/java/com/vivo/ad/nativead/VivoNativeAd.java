package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The public native ad: loadAd() asks the SDK for a native ad of the slot and hands it to the
 * app's NativeAdListener as a NativeResponse, or tells why none came.
 */
public class VivoNativeAd extends UnifiedAdWrapper {
    private final NativeAdListener listener;

    public VivoNativeAd(Context context, AdParams adParams, NativeAdListener listener) {
        super(context, adParams, AD_TYPE_NATIVE);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onLoaded(AdItem adItem) {
        List<NativeResponse> list = new ArrayList<>();
        list.add(new NativeResponse(context, adItem));
        if (listener != null) {
            listener.onADLoaded(list);
        }
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onNoAD(new AdError(error.getCode(), error.getMsg(), requestId, null));
        }
    }
}
