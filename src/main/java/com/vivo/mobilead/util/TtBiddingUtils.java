/*
 * Gets bidding tokens from TTAdSdk, either for a code id or for a prepared AdSlot. Both methods
 * return a map with two empty default entries. Only when the initialized flag is true, and a
 * non-empty code id is present, do they add the token and the code id. getAdManager throws while
 * the flag is false, but both methods check isInitialized first. Any exception from the token
 * request is swallowed, leaving the defaults.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * TT穿山甲竞价工具类
 */
public class TtBiddingUtils {
    /**
     * Gates getAdManager and both bidding methods; while false, no SDK call is made.
     */
    private static volatile boolean initialized = false;

    /**
     * 获取 TTAdManager 实例
     * @return TTAdManager
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Callers outside this class must check isInitialized first or handle this
            // RuntimeException.
            throw new RuntimeException(StringDecoder.decode(new byte[] {}, 171));
        }
        return TTAdSdk.getAdManager();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取穿山甲竞价信息
     * @param codeId 代码位ID
     * @param adType 广告类型
     */
    public static Map<String, String> getBiddingInfo(String codeId, int adType) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(StringDecoder2.decode(new byte[] {}, 182), "");
        resultMap.put(StringDecoder2.decode(new byte[] {}, 183), "");

        // A null or empty codeId, or an uninitialized state, returns only the defaults.
        if (!isInitialized() || TextUtils.isEmpty(codeId)) {
            return resultMap;
        }

        // A slot is built with just the code id and an ad count of 1 before the token is
        // requested.
        try {
            // 构建 AdSlot 用于获取竞价信息
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdCount(1)
                    .build();
            
            // 获取竞价 token
            String bidToken = getAdManager().getBiddingToken(adSlot, true, adType);
            // Token and code id are added together, only after getBiddingToken returns.
            resultMap.put(StringDecoder2.decode(new byte[] {}, 235), bidToken);
            resultMap.put(StringDecoder.decode(new byte[] {}, 187), codeId);
        } catch (Exception e) {
        }

        return resultMap;
    }

    /**
     * 获取穿山甲竞价信息（使用 AdSlot）
     * @param adSlot AdSlot 对象
     * @param adType 广告类型
     */
    public static Map<String, String> getBiddingInfoForSlot(AdSlot adSlot, int adType) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(StringDecoder.decode(new byte[] {}, 12), "");
        resultMap.put(StringDecoder.decode(new byte[] {}, 148), "");

        // adSlot.getCodeId() is called outside the try, so a null adSlot throws to the caller
        // instead of yielding defaults.
        if (!isInitialized() || TextUtils.isEmpty(adSlot.getCodeId())) {
            return resultMap;
        }

        try {
            // The caller's slot is used as given, unlike getBiddingInfo, which builds its own with
            // an ad count of 1.
            String bidToken = getAdManager().getBiddingToken(adSlot, true, adType);
            resultMap.put(StringDecoder2.decode(new byte[] {}, 242), bidToken);
            resultMap.put(StringDecoder2.decode(new byte[] {}, 88), adSlot.getCodeId());
        } catch (Exception e) {
        }

        return resultMap;
    }

}
