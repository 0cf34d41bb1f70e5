/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the login details a media app passes with
 * an ad load.
 */
package com.qq.e.comm.constants;

public class LoadAdParams {
    private String loginAppId;
    private String loginOpenid;
    private int loginType;
    private String extraInfo;

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
