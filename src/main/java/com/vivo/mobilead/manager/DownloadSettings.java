package com.vivo.mobilead.manager;

/** Whether a finished app download is installed at once; the media's config turns it off. */
public class DownloadSettings {
    private static final DownloadSettings INSTANCE = new DownloadSettings();
    private volatile boolean autoInstall = true;

    public static DownloadSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstallEnabled() {
        return autoInstall;
    }

    public void setAutoInstallEnabled(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }
}
