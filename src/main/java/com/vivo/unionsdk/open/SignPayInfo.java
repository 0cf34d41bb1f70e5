/*
 * Sign-and-pay request with five values fixed at construction and a uid set afterwards. check
 * tests only the five, while toMapParams emits all six.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** An agreement to sign (withholding) together with its first payment. */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String cpOrderNo;
    private final String orderAmount;
    private final String signature;
    /**
     * Mutable and left out of check, so a request can pass check with no uid.
     */
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String cpOrderNo, String orderAmount, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.cpOrderNo = cpOrderNo;
        this.orderAmount = orderAmount;
        this.signature = signature;
    }

    /** Every field the client needs is there. */
    public boolean check() {
        // TextUtils.isEmpty treats both null and "" as missing; one missing value makes the whole
        // check false.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(cpOrderNo)
                && !TextUtils.isEmpty(orderAmount) && !TextUtils.isEmpty(signature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A fresh map on each call; a uid never set goes in as a null value under "uid".
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        // The key is "cpOrderNumber" although the field is cpOrderNo.
        map.put("cpOrderNumber", cpOrderNo);
        map.put("orderAmount", orderAmount);
        map.put("signature", signature);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        // Leaves out signature and uid.
        return "SignPayInfo{" + appId + ", " + cpAgreementNo + ", " + cpOrderNo + ", " + orderAmount + "}";
    }
}
