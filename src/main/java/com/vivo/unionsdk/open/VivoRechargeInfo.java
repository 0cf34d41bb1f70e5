/*
 * Recharge request whose appId and uid are fixed at construction while transNo stays mutable.
 * toMapParams puts all three into a fresh map, with transNo as a null value until it is set.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A recharge of the player's balance; the SDK gives it its transaction number. */
public class VivoRechargeInfo {
    private final String appId;
    private final String uid;
    private String transNo;

    public VivoRechargeInfo(String appId, String uid) {
        this.appId = appId;
        this.uid = uid;
    }

    public String getTransNo() {
        return transNo;
    }

    /**
     * Can be replaced at any time; only toMapParams reads it.
     */
    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("uid", uid);
        map.put("transNo", transNo);
        return map;
    }
}
