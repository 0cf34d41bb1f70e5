package com.vivo.mobilead.tracker;

/** An app the user was sent to install from an ad: its package, when it was added, and whether it is installed. */
public class PendingPackage {
    private String packageName;
    private long addTime;
    private boolean installed;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
