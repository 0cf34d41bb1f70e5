package com.vivo.mobilead.antifraud;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device.AppIdentityResolver;
import com.vivo.mobilead.antifraud.device.AppSignatureInfo;
import com.vivo.mobilead.antifraud.device.BatteryInfoCollector;
import com.vivo.mobilead.antifraud.device.DeviceFingerprint;
import com.vivo.mobilead.antifraud.device.ReflectionInfoCollector;
import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.vendor.DeviceInfoCollector;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdentity;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.thread.HandlerThreadManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The anti-fraud SDK's entry: it keeps the media's options and the context the collectors read, keeps one
 * persistent device id (DeviceIdStore), and on a worker thread runs the collectors and has the reporter
 * build the device report from what they found. The fingerprint server that takes the report is a host
 * whose address is a hidden string: the report is kept and the server id callback is never called here.
 */
public final class VivoAntiFraud {
    public static VivoOption option = new VivoOption();
    private static IServerSmidCallback serverIdCallback;
    private static volatile String deviceReport;

    private VivoAntiFraud() {
    }

    public static synchronized boolean create(Application application, VivoOption opt) {
        if (application == null || opt == null) {
            return false;
        }
        option = opt;
        ContextHolder.context = application.getApplicationContext();
        DeviceIdStore.getInstance().init(opt.getAppId(), opt.getOrganization());
        HandlerThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deviceReport = collect();
            }
        }, 1);
        return true;
    }

    /** What the collectors found, as the reporter builds it; an error report when a collector failed. */
    private static String collect() {
        try {
            DeviceIdentity identity = new DeviceIdentity();
            AppIdentityResolver.reportDeviceIdentity(identity);
            Map<String, Object> found = new HashMap<>();
            found.put("battery", BatteryInfoCollector.collectBatteryInfo());
            found.put("sensors", SensorInfoCollector.listSensors());
            found.put("build", ReflectionInfoCollector.collectStaticFields(true));
            found.put("apk", AppSignatureInfo.collectApkInfo());
            found.put("vendorOaid", new DeviceInfoCollector(ContextHolder.context).readVendorOaid());
            found.put("uid", identity.getUidName());
            found.put("flags", DeviceFingerprint.buildInfo(getDeviceId(), identity.getUidName()));
            return AntiFraudReporter.getInstance().buildDeviceJson(found);
        } catch (Throwable e) {
            return AntiFraudReporter.getInstance().buildErrorJson(e);
        }
    }

    /** The last device report the start built, null until its collection ran. */
    public static String getDeviceReport() {
        return deviceReport;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    /** The persistent device id: the one stored before, else a new one that is stored everywhere. */
    public static synchronized String getDeviceId() {
        if (ContextHolder.context == null) {
            return "";
        }
        String id = DeviceIdStore.getInstance().getAnyId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            DeviceIdStore.getInstance().saveToAll(id);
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
