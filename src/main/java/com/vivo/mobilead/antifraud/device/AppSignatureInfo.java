/*
 * Gathers details about the host app from the Context held in ContextHolder: package name, version
 * name, target SDK, debuggable flag and signing certificates. Many package manager and certificate
 * calls go through ReflectUtils, using member names built at runtime by StringCodec and the
 * StringDecoder classes. collectApkInfo is the main path. It opens the APK at sourceDir, takes its
 * first certificate through CertificateParser and records a Signature hash code, the path and any
 * error text in a map under the static keys. On API 28 and above, addSigningInfo then adds the
 * hash codes of the signing certificates. Most getters return an empty string, 0 or null instead
 * of throwing when the Context is missing or a call fails.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.archive.zip.CertificateParser;
import com.vivo.mobilead.antifraud.util.ReflectUtils;
import com.vivo.mobilead.antifraud.util.StringCodec;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class AppSignatureInfo {

    /**
     * Map keys shared by addApkCertificate, addSigningInfo and collectApkInfo; errorKey can be
     * written more than once per map, and each write replaces the earlier message.
     */
    private static final String errorKey =  StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 91));
    private static final String signatureKey =  StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 65));
    private static final String pathKey =  StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 40));
    private static final String signatureListKey =  StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 122));

    /**
     * Invokes a no-argument method on the Context by a runtime-built name and casts the result to
     * String; a missing Context or any exception, including a failed cast, yields "".
     */
    public static String getPackageName() {
        Context c = ContextHolder.context;
        if (c == null) return "";
        try {
            return (String) ReflectUtils.invokeMethod(c, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 10)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName() {
        Context c = ContextHolder.context;
        if (c == null) return "";
        try {
            // The lookup uses the name from getPackageName with flags 0, so a failure there
            // surfaces as a lookup exception and becomes "".
            String s = c.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return (s != null) ? s : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static int getTargetSdkVersion() {
        Context c = ContextHolder.context;
        // 0 is returned when no Context is held.
        return c == null ? 0 : c.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Returns 1 when FLAG_DEBUGGABLE is set in the application flags, else 0; it reads
     * ContextHolder.context without a null check, so the Context must be set before calling.
     */
    public static int isDebuggable() {
        int flags = ContextHolder.context.getApplicationInfo().flags;
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0 ? 1 : 0;
    }

    /**
     * Invokes a package manager method taking (String, int) with GET_SIGNATURES, then reads a
     * field from the result by name; only a non-empty Object[] is returned, and every other
     * outcome, including any Throwable, gives null.
     */
    private static Object[] getPackageSignatures(String name) {
        Context c = ContextHolder.context;
        if (c == null) return null;
        try {
            Object pkgInfo = ReflectUtils.invokeMethod(
                    c.getPackageManager(),
                    StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 123)),
                    new Class[]{String.class, int.class},
                    new Object[]{name, PackageManager.GET_SIGNATURES}
            );

            if (pkgInfo != null) {
                Object signatures = ReflectUtils.getField(pkgInfo, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 242)));
                if (signatures instanceof Object[] && ((Object[]) signatures).length > 0)
                    return (Object[]) signatures;
            }
        } catch (Throwable ignored) { }
        return null;
    }

    /**
     * Returns the first entry of this package's signature array, or null when there is no Context
     * or no signatures.
     */
    public static Object getOwnSignature() {
        Context c = ContextHolder.context;
        if (c == null) return null;
        Object[] signs = getPackageSignatures(c.getPackageName());
        if (signs != null && signs.length > 0)
            return signs[0];
        return null;
    }

    /**
     * Gets a byte[] from the signature by a no-argument call, parses it with CertificateFactory
     * for a type named at runtime and returns the certificate's subject DN text; any failure gives
     * "".
     */
    public static String getCertificateSubject(Object signature) {
        if (signature == null) return "";
        try {
            byte[] certBytes = (byte[]) ReflectUtils.invokeMethod(
                    signature,
                    StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 0))
            );

            X509Certificate cert =
                    (X509Certificate) CertificateFactory
                            .getInstance(StringDecoder.decode(new byte[]{}, 24))
                            .generateCertificate(new ByteArrayInputStream(certBytes));

            return cert.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes bytes from the signature, obtains a processor from a class named at runtime, invokes a
     * no-argument method and then one fed with the bytes, and renders the returned bytes as
     * lowercase hex; any Throwable gives "".
     */
    private static String signatureToHex(Object signature) {
        if (signature == null) return "";
        try {
            StringBuilder sb = new StringBuilder();

            Object data = ReflectUtils.invokeMethod(signature, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 244)));
            Object processor = ReflectUtils.invokeMethod(StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 106)),
                    StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 186)), new Class[]{String.class},
                    new String[]{StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 17))});

            ReflectUtils.invokeMethod(processor, StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 102)));
            ReflectUtils.invokeMethod(processor, StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 31)), new Class[]{byte[].class}, new Object[]{data});

            byte[] outputBytes = (byte[]) ReflectUtils.invokeMethod(processor, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 65)));
            for (byte h : outputBytes) {
                // Masking with 255 maps the signed byte to 0..255: byte -1 becomes 255, giving
                // "ff", while 10 gives "a", a single character that gets the padding prefix first.
                int v = h & 255;
                // pad single hex digits
                if (Integer.toHexString(v).length() == 1) sb.append(StringDecoder.decode(new byte[]{}, 230));
                sb.append(Integer.toHexString(v));
            }

            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String decode(String s) {
        return StringCodec.decodeString(s);
    }

    /**
     * On API 28 and above, stores a List of Signature.hashCode values from getApkContentsSigners;
     * below 28 the map is left as is. Only NameNotFoundException is caught, so any other exception
     * reaches the caller.
     */
    private static void addSigningInfo(Map<String, Object> map) {
        Context c = ContextHolder.context;
        if (c == null) return;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = c.getPackageManager()
                        .getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                Signature[] signatures = signingInfo.getApkContentsSigners();
                List<Integer> sigList = new ArrayList<Integer>();
                for (Signature signature : signatures)
                    sigList.add(signature.hashCode());
                map.put(signatureListKey, sigList);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as the else branch of collectApkInfo for a given path. An empty path
     * records an error and stops before pathKey is set. A path without the expected prefix records
     * an error but still reads the file, so the error stays even when a hash is stored.
     */
    private static void addApkCertificate(Map<String, Object> map, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            map.put(errorKey, StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 4)));
            return;
        }

        map.put(pathKey, apkPath);
        if (!apkPath.startsWith(StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 108)) + getPackageName()))
            map.put(errorKey, StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 100)) + getPackageName() + StringDecoder2.decode(new byte[]{}, 41));
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 164));
            // locateCentralDirectory must run first because parseCertificates needs its result;
            // [0][0] takes the first certificate of the first entry, and an empty array throws
            // into the catch.
            X509Certificate cert = CertificateParser.parseCertificates(f,
                    CertificateParser.locateCentralDirectory(f)).certificates[0][0];
            Signature signature = new Signature(cert.getEncoded());
            map.put(signatureKey, signature.hashCode());
        } catch (Throwable e) {
            // getMessage may be null, which then replaces any earlier prefix error under errorKey.
            map.put(errorKey, e.getMessage());
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (Exception ignored) { }
            }
        }
    }

    /**
     * Holder for a name, signature strings, target SDK, flags and extra values; targetSdk and
     * flags start at 0.
     */
    public static final class ApkInfo {
        private String name;
        private List<String> signatures;
        private int targetSdk = 0;
        private int flags = 0;
        private Map<String, Object> extras;
    }

    /**
     * Builds a fresh map on each call. Without a Context it holds only an error entry and skips
     * addSigningInfo. Otherwise it records the APK path, prefix check and certificate hash, then
     * adds signing info. For example, an empty sourceDir yields only errorKey, plus the signer
     * list on API 28 and above.
     */
    public static Map<String, Object> collectApkInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        Context c = ContextHolder.context;
        if (c == null) {
            map.put(errorKey, StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 162)));
            return map;
        }

        String apkPath = c.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            map.put(errorKey, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 70)));
        } else {

            map.put(pathKey, apkPath);
            // The expected prefix is a runtime-built string followed by the package name; a
            // mismatch is recorded but the certificate is still read.
            if (!apkPath.startsWith(StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 33)) + getPackageName()))
                map.put(errorKey, StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 196)) + getPackageName() + StringDecoder2.decode(new byte[]{}, 224));
            RandomAccessFile f = null;
            try {
                f = new RandomAccessFile(apkPath, StringDecoder2.decode(new byte[]{}, 179));
                X509Certificate cert = CertificateParser.
                        parseCertificates(f, CertificateParser.locateCentralDirectory(f)).certificates[0][0];
                Signature signature = new Signature(cert.getEncoded());
                map.put(signatureKey, signature.hashCode());
            } catch (Throwable e) {
                map.put(errorKey, e.getMessage());
            } finally {
                if (f != null) {
                    try {
                        f.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Runs even after the APK read failed, so the signer list can sit alongside errorKey.
        addSigningInfo(map);
        return map;
    }
}
