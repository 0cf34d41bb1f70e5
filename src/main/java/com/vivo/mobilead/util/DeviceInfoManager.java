/*
 * Collects device and network attributes and caches them in one CachedDeviceInfo held by a lazily
 * created singleton: IMEI, an IMSI-derived carrier value, operator code, MAC, IPv4 address,
 * location coordinates, Android ID, identifier values and the WebView user agent. Most getters
 * return the cached value and load it on the caller's thread when it is empty. The user agent and
 * identifier retries are instead posted to a private background HandlerThread. Each loader has its
 * own attempt counter and its own lock, so a lookup that keeps failing stops after a fixed number
 * of tries. Telephony values are skipped from Android 10 on.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.identifier.msa.IdentifierManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.CachedDeviceInfo;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceInfoManager {

    /**
     * Single cache shared by all getters, loaders and the handler thread; loaders write to it and
     * getters read from it without locking.
     */
    private CachedDeviceInfo deviceInfo;
    private Context context;
    /**
     * Handler bound to a dedicated background thread; it stays null if the constructor setup
     * throws.
     */
    private Handler handler;

    /**
     * One attempt counter per value. Each real try increments it once, so a value that keeps
     * coming back empty is retried at most three times (IP and location once) and then never again
     * for the life of the instance.
     */
    private final AtomicInteger macAttempts = new AtomicInteger(0);
    private final AtomicInteger ipAttempts = new AtomicInteger(0);
    private final AtomicInteger androidIdAttempts = new AtomicInteger(0);
    private final AtomicInteger oaidAttempts = new AtomicInteger(0);
    private final AtomicInteger vivoIdAttempts = new AtomicInteger(0);
    private final AtomicInteger userAgentAttempts = new AtomicInteger(0);
    private final AtomicInteger imeiAttempts = new AtomicInteger(0);
    private final AtomicInteger operatorAttempts = new AtomicInteger(0);
    private final AtomicInteger imsiAttempts = new AtomicInteger(0);

    /**
     * Zero-length arrays used only as monitors, one per value. Different values can load in
     * parallel, while two threads loading the same value are serialized.
     */
    private final byte[] macLock = new byte[0];
    private final byte[] ipLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] oaidLock = new byte[0];
    private final byte[] vivoIdLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] operatorLock = new byte[0];
    private final byte[] imsiLock = new byte[0];

    /**
     * Private so only Holder creates the instance; the context starts as the SDK manager's context
     * and can be replaced later through setContext.
     */
    private DeviceInfoManager() {
        deviceInfo = new CachedDeviceInfo();
        context = AdSdkManager.getInstance().getContext();
        try {
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 179));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {
                    // Messages run one at a time on the handler thread. Code 1 loads every value
                    // in sequence, 3 retries the identifier lookup and 7 loads the user agent;
                    // other codes are ignored. Returning false lets the Handler's own
                    // handleMessage run as well.
                    switch (msg.what) {
                        case 1:
                            callImei(DeviceInfoManager.this);
                            callMac(DeviceInfoManager.this);
                            callIp(DeviceInfoManager.this);
                            callImsi(DeviceInfoManager.this);
                            callOperator(DeviceInfoManager.this);
                            callOaid(DeviceInfoManager.this);
                            callAndroidId(DeviceInfoManager.this);
                            callVivoIds(DeviceInfoManager.this);
                            callUserAgent(DeviceInfoManager.this);
                            break;
                        case 3:
                            callVivoIds(DeviceInfoManager.this);
                            break;
                        case 7:
                            callUserAgent(DeviceInfoManager.this);
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Static forwarders let the anonymous callback reach the private loaders.
     */
    public static void callUserAgent(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadUserAgent();
    }

    public static void callImei(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadImei();
    }

    public static void callMac(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadMac();
    }

    public static void callIp(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadIp();
    }

    public static void callImsi(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadImsi();
    }

    public static void callOperator(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadOperator();
    }

    public static void callOaid(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadOaid();
    }

    public static void callAndroidId(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadAndroidId();
    }

    public static void callVivoIds(DeviceInfoManager deviceInfoManager) {
        deviceInfoManager.loadVivoIds();
    }

    public static DeviceInfoManager getDefault() {
        return DeviceInfoManager.Holder.getInstance();
    }

    /**
     * Initialization-on-demand holder: the JVM's class initialization builds the instance once, on
     * first use of Holder, even with concurrent callers.
     */
    public static class Holder {
        private static final DeviceInfoManager instance = new DeviceInfoManager();

        public static DeviceInfoManager getInstance() {
            return instance;
        }
    }

    /**
     * A null context keeps the current one but is still passed on to IdentifierManager.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        IdentifierManager.getInstance().setContext(context);
    }

    public int getCacheFlag() {
        return deviceInfo.getCacheFlag();
    }

    /**
     * Returns "" on Android 10 and above without touching the cache. Otherwise it loads
     * synchronously when the value is empty and maps a still-null result to "".
     */
    public String getImsi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";
        String imsi = deviceInfo.getImsi();
        if (TextUtils.isEmpty(imsi)) {
            loadImsi();
        } else {
            deviceInfo.setImsi(imsi);
        }
        return deviceInfo.getImsi() == null ? "" : deviceInfo.getImsi();
    }

    /**
     * Falls back to 0 when no context is available.
     */
    public int getNetworkType() {
        if (context != null) {
            return NetworkUtil.getNetworkType(context);
        }
        return 0;
    }

    public String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";
        String imei = deviceInfo.getImei();
        // isInvalid treats both an empty value and one specific decoded value as missing, so
        // either triggers another load attempt.
        if (isInvalid(imei)) {
            loadImei();
        } else {
            deviceInfo.setImei(imei);
        }
        return deviceInfo.getImei() == null ? "" : deviceInfo.getImei();
    }

    public String getIp() {
        if (TextUtils.isEmpty(deviceInfo.getIp())) {
            loadIp();
        }
        return deviceInfo.getIp() == null ? "" : deviceInfo.getIp();
    }

    /**
     * The value comes from the cache's location field, which loadOaid fills with coordinates;
     * there is one load attempt in total.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(deviceInfo.getLocation())) {
            loadOaid();
        }
        return deviceInfo.getLocation() == null ? "" : deviceInfo.getLocation();
    }

    public String getMac() {
        String mac = deviceInfo.getMac();
        if (TextUtils.isEmpty(mac)) {
            loadMac();
        } else {
            deviceInfo.setMac(mac);
        }
        return deviceInfo.getMac() == null ? "" : deviceInfo.getMac();
    }

    public String getOperator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";
        String operatorCode = deviceInfo.getOperator();
        if (TextUtils.isEmpty(operatorCode)) {
            loadOperator();
        } else {
            deviceInfo.setOperator(operatorCode);
        }
        return deviceInfo.getOperator() == null ? "" : deviceInfo.getOperator();
    }

    /**
     * Reads the identifier values straight from IdentifierManager on the caller's thread, without
     * using the attempt counter. If the OAID is still empty, message 3 schedules loadVivoIds on
     * the handler thread, and a later call may find the value, but this call still returns "".
     */
    public String getDeviceIds() {
        String ids = deviceInfo.getOaid();
        if (TextUtils.isEmpty(ids)) {
            deviceInfo.setOaid(IdentifierManager.getInstance().getOaid());
            deviceInfo.setVaid(IdentifierManager.getInstance().getVaid());
            deviceInfo.setIdSource(IdentifierManager.getInstance().getIdSource());
            if (TextUtils.isEmpty(deviceInfo.getOaid())) {
                handler.sendEmptyMessage(3);
            }
        } else {
            deviceInfo.setOaid(ids);
        }
        return deviceInfo.getOaid() == null ? "" : deviceInfo.getOaid();
    }

    public String getAndroidId() {
        String androidId = deviceInfo.getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            loadAndroidId();
        } else {
            deviceInfo.setAndroidId(androidId);
        }
        return deviceInfo.getAndroidId() == null ? "" : deviceInfo.getAndroidId();
    }

    /**
     * The user agent is never loaded on the caller's thread. The first call queues message 7 and
     * returns "", and a later call sees the value once the handler thread has stored it.
     */
    public String getUserAgent() {
        String userAgent = deviceInfo.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            handler.sendEmptyMessage(7);
        } else {
            deviceInfo.setUserAgent(userAgent);
        }
        return deviceInfo.getUserAgent() == null ? "" : deviceInfo.getUserAgent();
    }

    /**
     * Never loads anything; it only returns what getDeviceIds or loadVivoIds already stored.
     */
    public String getVaid() {
        return deviceInfo.getVaid() == null ? "" : deviceInfo.getVaid();
    }

    private boolean isInvalid(String str) {
        return TextUtils.isEmpty(str) || StringDecoder.decode(new byte[]{}, 4).equals(str);
    }

    /**
     * Loaders that check permissions do nothing below Android 6, since checkSelfPermission needs
     * API 23; any result other than denied lets them proceed.
     */
    private void loadImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        // The unlocked get() is only a cheap precheck, and the incrementAndGet() inside the lock
        // is the real cap. If two threads pass the precheck at count 2, only the one reaching 3
        // loads. After three attempts that left the IMEI empty, every later getImei returns "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && imeiAttempts.get() < 3 && context != null
                && context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 56)) != PackageManager.PERMISSION_DENIED) {
            synchronized (imeiLock) {
                if (imeiAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setImei(SystemUtils.getImei(context));
                }
            }
        }
    }

    private void loadImsi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && imsiAttempts.get() < 3 && context != null
                && context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 138)) != PackageManager.PERMISSION_DENIED) {
            synchronized (imsiLock) {
                if (imsiAttempts.incrementAndGet() <= 3) {
                    String imsi;
                    // Any exception, such as a SecurityException from getSubscriberId, is
                    // swallowed and leaves the stored value unchanged, but the attempt still
                    // counts.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 144));
                        // A missing TelephonyManager yields a null subscriber id, which is handled
                        // like an empty one.
                        String subscriberId = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
                        // Map the subscriber id prefix to a carrier value
                        if (!TextUtils.isEmpty(subscriberId)) {
                            // Three prefix groups map to three carrier values. An unrecognized
                            // prefix stores "", which getImsi treats as empty and retries while
                            // attempts remain, whereas an empty subscriber id stores a separate
                            // decoded fallback value.
                            if (subscriberId.startsWith(StringDecoder2.decode(new byte[]{}, 255)) || subscriberId.startsWith(StringDecoder.decode(new byte[]{}, 21))) {
                                imsi = StringDecoder.decode(new byte[]{}, 81);
                            } else if (subscriberId.startsWith(StringDecoder.decode(new byte[]{}, 27))) {
                                imsi = StringDecoder.decode(new byte[]{}, 245);
                            } else if (subscriberId.startsWith(StringDecoder.decode(new byte[]{}, 64))) {
                                imsi = StringDecoder.decode(new byte[]{}, 83);
                            } else {
                                imsi = "";
                            }
                        } else {
                            imsi = StringDecoder2.decode(new byte[]{}, 7);
                        }
                        deviceInfo.setImsi(imsi);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void loadIp() {
        // Only one try for the whole instance, so a device with no usable address at the first
        // call keeps returning "" from getIp.
        if (ipAttempts.get() < 1) {
            synchronized (ipLock) {
                if (ipAttempts.incrementAndGet() <= 1) {
                    try {
                        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                        while (interfaces.hasMoreElements()) {
                            NetworkInterface networkInterface = interfaces.nextElement();
                            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                            while (addresses.hasMoreElements()) {
                                InetAddress inetAddress = addresses.nextElement();
                                // Only non-null IPv4 addresses qualify, and the host address
                                // compared on the next line is skipped.
                                if (!(inetAddress instanceof Inet6Address)
                                        && inetAddress != null) {
                                    String hostAddress = inetAddress.getHostAddress();
                                    if (!StringDecoder.decode(new byte[]{}, 108).equals(hostAddress)) {
                                        deviceInfo.setIp(inetAddress.getHostAddress());
                                        // This break leaves only the address loop of the current
                                        // interface. Each later interface with a qualifying
                                        // address overwrites the stored IP, so the last such
                                        // interface wins.
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void loadOaid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && oaidAttempts.get() < 1 && context != null
                && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 98)) != PackageManager.PERMISSION_DENIED) {
            synchronized (oaidLock) {
                if (oaidAttempts.incrementAndGet() <= 1) {
                    // toCoordinateString runs right after requestLocation, so the stored string is
                    // whatever LocationHelper holds at that moment; there is no second attempt.
                    LocationHelper.getInstance().requestLocation(context);
                    deviceInfo.setLocation(LocationHelper.getInstance().toCoordinateString());
                }
            }
        }
    }

    private void loadAndroidId() {
        if (context != null && androidIdAttempts.get() < 3) {
            synchronized (androidIdLock) {
                if (androidIdAttempts.incrementAndGet() <= 3) {
                    // Reads a decoded setting key through Settings.System. A null result leaves
                    // the field empty, so getAndroidId tries again while attempts remain.
                    deviceInfo.setAndroidId(Settings.System.getString(context.getContentResolver(), StringDecoder2.decode(new byte[]{}, 177)));
                }
            }
        }
    }

    private void loadVivoIds() {
        if (context != null && vivoIdAttempts.get() < 3) {
            synchronized (vivoIdLock) {
                if (vivoIdAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setOaid(IdentifierManager.getInstance().getOaid());
                    deviceInfo.setVaid(IdentifierManager.getInstance().getVaid());
                    deviceInfo.setIdSource(IdentifierManager.getInstance().getIdSource());
                    // When the identifier is still empty, init starts IdentifierManager's lookup
                    // so that a later attempt can copy a result.
                    if (TextUtils.isEmpty(deviceInfo.getOaid())) {
                        IdentifierManager.getInstance().init(context);
                    }
                }
            }
        }
    }

    private void loadMac() {
        if (macAttempts.get() < 3 && context != null) {
            synchronized (macLock) {
                if (macAttempts.incrementAndGet() <= 3) {
                    // Counts the attempt whatever MacAddressHelper returns; an empty result lets
                    // getMac retry until three tries are used.
                    deviceInfo.setMac(MacAddressHelper.getMacAddress(context));
                }
            }
        }
    }

    private void loadOperator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && operatorAttempts.get() < 3 && context != null
                && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 80)) != PackageManager.PERMISSION_DENIED) {
            synchronized (operatorLock) {
                if (operatorAttempts.incrementAndGet() <= 3) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 226));
                        // A null TelephonyManager throws here and is swallowed like any other
                        // exception, still using up one attempt.
                        String subscriberId = telephonyManager.getSubscriberId();
                        // First three digits and the following two, joined by a separator
                        if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                            // For example, a subscriber id starting "46001" gives "460", then the
                            // decoded separator, then "01". Ids shorter than five characters leave
                            // the operator unset.
                            String operatorCode = subscriberId.substring(0, 3) + StringDecoder.decode(new byte[]{}, 244) + subscriberId.substring(3, 5);
                            deviceInfo.setOperator(operatorCode);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void loadUserAgent() {
        if (userAgentAttempts.get() < 3 && context != null) {
            synchronized (userAgentLock) {
                if (userAgentAttempts.incrementAndGet() <= 3) {
                    // Reached through message 7, so it runs on the handler thread. A null context
                    // blocks the attempt without using up a try.
                    String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
                    deviceInfo.setUserAgent(defaultUserAgent);
                }
            }
        }
    }
}
