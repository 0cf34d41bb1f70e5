/*
 * Order built through a Builder that writes directly into one instance, so the Builder and the
 * built order share state. A few setters stay open after build. getCallbackKey chooses the key
 * from pushBySdk, and unitConvert rewrites the amount in place at most once. toMapParams flattens
 * every field, plus any extras, into a new string map.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** An order the game asks to pay, built with {@link Builder}. Amounts are in fen. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    /**
     * Set only through the Builder; it becomes the callback key when pushBySdk is false.
     */
    private String transNo;
    private String cpAgreementNo;
    private String accessOpenid;
    private String secondNum;
    private String uid;
    private String token;
    /**
     * Selects the callback key and is sent as "true" or "false" by toMapParams.
     */
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * Guards unitConvert: without it a second call would turn "1234" into "12.34" and then
     * "0.1234".
     */
    private boolean unitConverted;
    /**
     * Filled by appendExtParams and merged last in toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    /**
     * Private, so instances come only from Builder.build.
     */
    private VivoPayInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    /**
     * uid and token have no getters; they reach the outside only through toMapParams.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isPushBySdk() {
        return pushBySdk;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    /** The order names a second payer number (a family or sub account pays). */
    public boolean hasSecondNum() {
        // Null and "" both count as absent.
        return !TextUtils.isEmpty(secondNum);
    }

    /** Key under which the pay callback waits: the game's order number when the SDK pushes the order, else the transaction number. */
    public String getCallbackKey() {
        // With pushBySdk set and no cpOrderNo, this returns null.
        return pushBySdk ? cpOrderNo : transNo;
    }

    /**
     * The live map: entries added here show up in the next toMapParams call.
     */
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** Old clients take the amount in yuan: converts the fen amount once. */
    public void unitConvert() {
        // Skips an amount that was already converted, and also a null or empty one.
        if (unitConverted || TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // Shifts two decimal places left and drops trailing zeros: "1234" gives "12.34", "100"
            // gives "1" and "5" gives "0.05". A non-number throws, leaving both the amount and the
            // flag unchanged, so a later call tries again.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).stripTrailingZeros().toPlainString();
            unitConverted = true;
        } catch (NumberFormatException e) {
            // not a number: the client will refuse the order itself
        }
    }

    /** The order as request parameters; a new map each call, free to add to. */
    public Map<String, String> toMapParams() {
        // Unset fields go in as null values; every map gets both flag keys.
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("transNo", transNo);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("accessOpenid", accessOpenid);
        map.put("secondNum", secondNum);
        map.put("uid", uid);
        map.put("token", token);
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.put("withHoldPay", String.valueOf(withHoldPay));
        // Extras are merged last, so an extra key such as "uid" overwrites the standard value.
        map.putAll(extraMap);
        return map;
    }

    @Override
    public String toString() {
        // Leaves out signature, token, uid and the extras.
        return "VivoPayInfo{appId=" + appId + ", cpOrderNo=" + cpOrderNo + ", transNo=" + transNo
                + ", orderAmount=" + orderAmount + ", productName=" + productName + "}";
    }

    public static class Builder {
        /**
         * One instance per Builder: build returns that same object each time, and setting after
         * build changes orders already handed out.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setTransNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            info.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setSecondNum(String secondNum) {
            info.secondNum = secondNum;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A null key is ignored, but a null value is stored.
            if (key != null) {
                info.extraMap.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
