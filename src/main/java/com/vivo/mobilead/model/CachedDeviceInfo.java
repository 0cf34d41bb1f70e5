/*
 * A plain holder of device values that the SDK fills once and reads back for its requests. Each
 * field has a getter and a setter that read or write it exactly as given, with no checks and no
 * synchronization, so whoever fills the object decides which values are present. Nothing here
 * reads the device itself.
 */
package com.vivo.mobilead.model;

/** The device values the SDK has read once and keeps for its requests. */
public class CachedDeviceInfo {
    /**
     * Every String field starts as null until its setter is called, so a getter that returns null
     * may mean the value was never set or was set to null.
     */
    private String imsi;
    private String imei;
    private String ip;
    private String location;
    private String mac;
    private String operator;
    private String oaid;
    private String vaid;
    /**
     * idSource and cacheFlag start at 0, so a 0 read back cannot be told apart from a value that
     * was never set.
     */
    private int idSource;
    private String androidId;
    private String userAgent;
    private int cacheFlag;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public int getIdSource() {
        return idSource;
    }

    public void setIdSource(int idSource) {
        this.idSource = idSource;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(int cacheFlag) {
        this.cacheFlag = cacheFlag;
    }
}
