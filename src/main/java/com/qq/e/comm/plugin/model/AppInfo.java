/*
 * Mutable holder for the app an ad promotes, filled through setters. BaseAdInfo creates one only
 * when the ad JSON has an app object and sets just its package name, so the other fields keep
 * their defaults (null, 0 or 0.0) unless other code sets them.
 */
package com.qq.e.comm.plugin.model;

/** The app an ad promotes. */
public class AppInfo {
    /**
     * Optional channel package; it stays null until setChannelInfo is called.
     */
    private AppChannelInfo channelInfo;
    private String packageName;
    private int score;
    /**
     * Numeric download count, kept apart from downloadCountText; nothing here keeps the two in
     * step.
     */
    private long downloadCount;
    private double rating;
    private String description;
    private String downloadCountText;
    private String extraText;
    /**
     * Has its own file size, separate from channelInfo's; setting one does not change the other.
     */
    private long fileSize;
    private int apkStatus;

    public AppChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadCountText() {
        return downloadCountText;
    }

    public void setDownloadCountText(String downloadCountText) {
        this.downloadCountText = downloadCountText;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getApkStatus() {
        return apkStatus;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }
}
