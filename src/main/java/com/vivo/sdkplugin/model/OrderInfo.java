/*
 * Data holder for one order, filled through setters and read through getters, and carried as a
 * LoadResult. Fields never set stay null for strings and 0 for ints.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.LoadResult;

/** One order as the order server describes it. */
public class OrderInfo extends LoadResult {
    private String orderNo;
    private int status;
    private String productName;
    /**
     * Int fields have no "unset" value, so an order whose price was never given reads as 0.
     */
    private int price;
    private int payType;
    private String transNo;
    private String extInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
