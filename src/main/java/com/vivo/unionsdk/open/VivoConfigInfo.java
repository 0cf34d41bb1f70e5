/*
 * Plain option holder passed to initSdk, read and written only through getters and setters.
 * selfCheck and passPrivacy default to false, processName to null and appType to -1.
 */
package com.vivo.unionsdk.open;

/** Options of the SDK's init. App type -1 means "not set" (the SDK then takes 1). */
public class VivoConfigInfo {
    private boolean selfCheck;
    private int appType = -1;
    private boolean passPrivacy;
    /**
     * Null unless set; nothing here checks the value.
     */
    private String processName;

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
