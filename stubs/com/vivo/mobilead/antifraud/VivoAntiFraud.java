// Stand-in for the entry class of the anti-fraud (device fingerprint) SDK bundled with the ad SDK.
// It keeps the media's options, sets the context the collectors read, and keeps one persistent
// device id through the SDK's own DeviceIdManager2. The fingerprint server is a host: the server id
// callback is kept and never called here.
package com.vivo.mobilead.antifraud;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class VivoAntiFraud {
    public static VivoOption option = new VivoOption();
    private static IServerSmidCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static synchronized boolean create(Application application, VivoOption opt) {
        if (application == null || opt == null) {
            return false;
        }
        option = opt;
        ContextHolder.context = application.getApplicationContext();
        DeviceIdManager2.getInstance().init(opt.getAppId(), opt.getOrganization());
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    /** The persistent device id: the one stored before, else a new one that is stored everywhere. */
    public static synchronized String getDeviceId() {
        if (ContextHolder.context == null) {
            return "";
        }
        String id = DeviceIdManager2.getInstance().getAnyId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            DeviceIdManager2.getInstance().saveToAll(id);
        }
        return id;
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getOrganization() {
            return organization;
        }

        /** The media id the reports carry is the organization the media registered under. */
        public String getMediaId() {
            return organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect == null ? new HashSet<String>() : new HashSet<>(notCollect);
        }

        /** The items the media does not let the SDK collect. */
        public Set<String> getDisabledKeys() {
            return Collections.unmodifiableSet(notCollect);
        }
    }
}
