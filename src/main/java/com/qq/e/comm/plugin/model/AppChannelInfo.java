/*
 * Mutable holder for an app ad's channel package: package and app name, file size, download URL,
 * version and checksum. It has only a default constructor and plain setters, so any field never
 * set stays null, or 0 for the file size, and callers must check for that.
 */
package com.qq.e.comm.plugin.model;

/** The channel package of an app ad: where and what to download. */
public class AppChannelInfo {
    private String packageName;
    private String appName;
    private long fileSize;
    private String downloadUrl;
    private String version;
    /**
     * Stored as given; nothing here checks it against a downloaded file.
     */
    private String checksum;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
