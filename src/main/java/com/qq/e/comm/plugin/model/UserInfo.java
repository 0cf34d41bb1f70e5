/*
 * Immutable record of the logged-in user passed with a load: the login app id, login type, open id
 * and extra info. The constructor stores each value as given, null included, and the getters
 * return them unchanged.
 */
package com.qq.e.comm.plugin.model;

/** The logged-in user a load carries. */
public class UserInfo {
    private final String loginAppId;
    private final String loginType;
    private final String loginOpenId;
    private final String extraInfo;

    public UserInfo(String loginAppId, String loginType, String loginOpenId, String extraInfo) {
        this.loginAppId = loginAppId;
        this.loginType = loginType;
        this.loginOpenId = loginOpenId;
        this.extraInfo = extraInfo;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginOpenId() {
        return loginOpenId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
