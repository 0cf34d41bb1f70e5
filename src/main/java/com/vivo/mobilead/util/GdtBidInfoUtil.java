/*
 * Builds the bid parameter map for a GDT request. Four keys start with empty values. When a media
 * id is given, the buyer id, then the SDK info with the media id, then the strategy's bid info are
 * added in separate stages. A failure in either of the first two stages returns what is built so
 * far, so later entries are missing. A failure in the last stage drops only that entry.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class GdtBidInfoUtil {
    public static Map<String, String> buildBidParams(String mediaId) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[] {}, 146), "");
        params.put(StringDecoder2.decode(new byte[] {}, 62), "");
        params.put(StringDecoder2.decode(new byte[] {}, 73), "");
        params.put(StringDecoder2.decode(new byte[] {}, 4), "");
        // A null or empty mediaId gets only the four empty defaults.
        if (TextUtils.isEmpty(mediaId)) {
            return params;
        }

        try {
            params.put(StringDecoder.decode(new byte[] {}, 42), GDTAdSdk.getGDTAdManger().getBuyerId());
        } catch (Exception ignore) {
            return params;
        }

        try {
            params.put(StringDecoder.decode(new byte[] {}, 166), GDTAdSdk.getGDTAdManger().getSDKInfo(mediaId));
            params.put(StringDecoder2.decode(new byte[] {}, 25), mediaId);
        } catch (Exception ignore) {
            return params;
        }

        try {
            params.put(StringDecoder.decode(new byte[] {}, 79), com.vivo.mobilead.manager.AdStrategyHolder.getInstance().getBidInfo());
        } catch (Exception ignore) {
        }

        return params;
    }
}
