/*
 * Immutable holder for the three values that identify the web account a payment is charged to. All
 * fields are final and set once by the constructor with no null checks, so null values pass
 * straight through to the getters.
 */
package com.vivo.unionsdk.payment;

/** The web account a payment is made for. */
public class AccountInfo {
    private final String userId;
    private final String accountId;
    private final String token;

    public AccountInfo(String userId, String accountId, String token) {
        this.userId = userId;
        this.accountId = accountId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }
}
