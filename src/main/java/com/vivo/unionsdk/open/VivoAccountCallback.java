/*
 * Account outcomes: login with name, openId and token; logout with a status; or cancel.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int status);

    void onVivoAccountLoginCancel();
}
