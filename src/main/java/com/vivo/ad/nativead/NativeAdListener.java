package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** What a native-ad load tells the app: the ads loaded or why none came, and each ad's show and click. */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);

    void onAdShow(NativeResponse response);
}
