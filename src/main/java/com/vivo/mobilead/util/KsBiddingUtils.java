/*
 * Asks KsAdSDK for a bidding request token for a scene id. The result always holds two empty
 * default entries. Two more entries, the token and the media id, are added only when the
 * initialized flag is true and the id is non-empty and parses as a long. Any failure is swallowed
 * and leaves just the defaults.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 快手SDK竞价工具类
 */
public class KsBiddingUtils {

    /**
     * Read by isInitialized and checked before any SDK call; while false, getKsBiddingInfo returns
     * only defaults.
     */
    private static volatile boolean initialized = false;

    /**
     * 检查快手SDK是否已初始化
     * @return true-已初始化, false-未初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取快手SDK的竞价信息
     * @param mediaId 场景ID
     */
    public static Map<String, String> getKsBiddingInfo(String mediaId) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(StringDecoder2.decode(new byte[] {}, 71), "");
        resultMap.put(StringDecoder.decode(new byte[] {}, 183), "");

        if (!isInitialized() || TextUtils.isEmpty(mediaId)) {
            return resultMap;
        }

        // A mediaId that is not a valid long throws NumberFormatException, which is caught below,
        // so the caller gets the defaults.
        try {
            // 构建快手场景
            long sceneId = Long.parseLong(mediaId);
            KsScene.Builder builder = new KsScene.Builder(sceneId);
            
            // 获取竞价token
            KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
            // Without a load manager there is no token source, so only the defaults are returned.
            if (ksLoadManager == null) {
                return resultMap;
            }

            // The token and media id are added together, after the token call returns; if the call
            // throws, neither is added.
            String bidToken = ksLoadManager.getBidRequestTokenV2(builder.build());
            resultMap.put(StringDecoder.decode(new byte[] {}, 223), bidToken);
            resultMap.put(StringDecoder2.decode(new byte[] {}, 126), mediaId);
        } catch (Exception e) {
        }

        return resultMap;
    }

}
