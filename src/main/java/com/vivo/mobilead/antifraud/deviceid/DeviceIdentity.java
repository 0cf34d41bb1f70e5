package com.vivo.mobilead.antifraud.deviceid;

/** Collects the device's identity for the fingerprint: the app's Linux user and the stored device ids. */
public class DeviceIdentity {
    private String uidName;
    private String keyedId;
    private String fileId;
    private String prefsId;
    private String singleFileId;
    private String packageKeyedId;
    private String externalFileId;
    private String anyId;

    public void onIdentity(String uidName) {
        this.uidName = uidName;
    }

    public String getUidName() {
        return uidName;
    }

    public void setKeyedId(String keyedId) {
        this.keyedId = keyedId;
    }

    public String getKeyedId() {
        return keyedId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setPrefsId(String prefsId) {
        this.prefsId = prefsId;
    }

    public String getPrefsId() {
        return prefsId;
    }

    public void setSingleFileId(String singleFileId) {
        this.singleFileId = singleFileId;
    }

    public String getSingleFileId() {
        return singleFileId;
    }

    public void setPackageKeyedId(String packageKeyedId) {
        this.packageKeyedId = packageKeyedId;
    }

    public String getPackageKeyedId() {
        return packageKeyedId;
    }

    public void setExternalFileId(String externalFileId) {
        this.externalFileId = externalFileId;
    }

    public String getExternalFileId() {
        return externalFileId;
    }

    public void setAnyId(String anyId) {
        this.anyId = anyId;
    }

    public String getAnyId() {
        return anyId;
    }
}
