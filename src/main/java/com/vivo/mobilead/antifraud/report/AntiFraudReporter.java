/*
 * Builds the strings sent for anti-fraud reports through one shared instance. Each report starts
 * from a ReportInfo with constant type, source and platform strings, the OS release, the device
 * model, the media and app ids when an option is set, and three identifiers from DeviceIdStore.
 * buildDeviceJson merges caller-supplied values into that JSON and returns only the encrypted
 * text. buildErrorJson adds a stack trace, encrypts the report, and wraps the ciphertext in an
 * outer plain JSON object together with an event id and fixed fields.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.util.CryptoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class AntiFraudReporter {

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first initialized, that is, on the first getInstance
         * call.
         */
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter((byte) 0);

        private SingletonHolder() {
        }

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }

    private AntiFraudReporter() {
    }

    // Accessor constructor used by the singleton holder
    public AntiFraudReporter(byte b) {
        this();
    }

    public static AntiFraudReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Copies the reference in VivoAntiFraud.option once, when the singleton is built; if it was
     * null then, every report omits the media and app ids.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    private ReportInfo buildBaseReport() {
        ReportInfo deviceInfo = new ReportInfo();
        deviceInfo.setReportType(StringDecoder.decode(new byte[0], 129));
        deviceInfo.setSource(StringDecoder.decode(new byte[0], 163));
        deviceInfo.setPlatform(StringDecoder2.decode(new byte[0], 152));
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setModel(Build.MODEL);
        if (vivoOption != null) {
            deviceInfo.setMediaId(vivoOption.getMediaId());
            deviceInfo.setAppId(vivoOption.getAppId());
        }
        deviceInfo.setOaid(DeviceIdStore.getInstance().getOaid());
        deviceInfo.setVaid(DeviceIdStore.getInstance().getVaid());
        deviceInfo.setAaid(DeviceIdStore.getInstance().getAaid());
        return deviceInfo;
    }

    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            Throwable current = throwable;
            // Prints the trace of the throwable and then of each cause in turn, until getCause
            // returns null.
            while (true) {
                current.printStackTrace(printWriter);
                current = current.getCause();
                if (current == null) {
                    break;
                }
            }
            printWriter.close();
            String result = writer.toString();
            // Caps the text at 4096 characters so a deep cause chain cannot make the report
            // unbounded.
            if (result.length() > 4096) {
                result = result.substring(0, 4096);
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device report: the base report's fields and what the collectors found, encrypted as a payload. */
    public final String buildDeviceJson(Map<String, Object> found) throws JSONException {
        JSONObject payload = CryptoUtil.toJson(buildBaseReport());
        // A collector key equal to a base field name replaces that field in the payload.
        for (Map.Entry<String, Object> entry : found.entrySet()) {
            payload.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
        // Encodes with the platform default charset before encryption; the caller receives only
        // the ciphertext string.
        return CryptoUtil.encrypt(payload.toString().getBytes());
    }

    /**
     * Never throws: on any failure it returns the error's toString() in place of JSON, so callers
     * cannot assume the result parses.
     */
    public final String buildErrorJson(Throwable throwable) {
        try {
            ReportInfo info = new ReportInfo();
            info.setReportType(StringDecoder.decode(new byte[0], 121));
            info.setSource(StringDecoder.decode(new byte[0], 216));
            info.setPlatform(StringDecoder2.decode(new byte[0], 94));
            info.setOsVersion(Build.VERSION.RELEASE);
            info.setModel(Build.MODEL);
            if (vivoOption != null) {
                info.setMediaId(vivoOption.getMediaId());
                info.setAppId(vivoOption.getAppId());
            }
            info.setOaid(DeviceIdStore.getInstance().getOaid());
            info.setVaid(DeviceIdStore.getInstance().getVaid());
            info.setAaid(DeviceIdStore.getInstance().getAaid());
            // The trace goes only into the inner report, so it travels encrypted.
            info.setStackTrace(stackTraceToString(throwable));
            String encrypted = CryptoUtil.encrypt(CryptoUtil.toJson(info).toString().getBytes());
            JSONObject root = new JSONObject();
            // The outer object stays unencrypted and carries the event id held by the same info
            // object that was encrypted.
            root.put(StringDecoder2.decode(new byte[0], 170), info.getEventId());
            root.put(StringDecoder2.decode(new byte[0], 52), StringDecoder.decode(new byte[0], 240));
            if (vivoOption != null) {
                root.put(StringDecoder2.decode(new byte[0], 216), vivoOption.getAppId());
            }
            root.put(StringDecoder.decode(new byte[0], 129), 1);
            root.put(StringDecoder.decode(new byte[0], 40), encrypted);
            root.put(StringDecoder.decode(new byte[0], 235), "");
            root.put(StringDecoder2.decode(new byte[0], 65), "");
            return root.toString();
        } catch (Throwable throwable1) {
            return throwable1.toString();
        }
    }
}
