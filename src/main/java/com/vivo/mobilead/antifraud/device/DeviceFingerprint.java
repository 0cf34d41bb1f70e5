/*
 * Gathers several device checks and packs their results into one string of flags. buildInfo runs
 * the checks in a fixed order and turns each boolean into a text token through flagToString, so a
 * reader of the result tells the checks apart by position. The checks test whether listed paths
 * exist, search one file's text for a keyword, compare Build fields with fixed strings, and match
 * the given device id and process name. The file and name checks catch their exceptions and report
 * false instead of throwing.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import com.vivo.mobilead.antifraud.util.CryptoUtil;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringUnmasker;

/**
 * 设备特征采集工具
 */
public final class DeviceFingerprint {

    private static final String[] suPaths = {};

    private static final String[] emulatorFiles = {};

    private static final String[] binaryPaths = null;

    private static final String[] cpuKeywords = {};

    private static final String[] knownNames = {};

    private static String extraInfo = "";
    private static final String[] extraPaths = null;

    /**
     * Appends seven flags in this order: a path in suPaths exists, the keyword is found by
     * cpuInfoHasEmulatorKeyword, a path in emulatorFiles exists, a constant false, deviceId
     * matches, a Build field matches, and processName matches. Reordering, adding or removing a
     * check shifts the meaning of every later position.
     */
    public static String buildInfo(String deviceId, String processName) {
        StringBuilder sb = new StringBuilder();
        sb.append(flagToString(hasSuFile()));
        sb.append(flagToString(cpuInfoHasEmulatorKeyword()));
        sb.append(flagToString(hasEmulatorFile()));
        sb.append(flagToString(false));  // 固定 false
        sb.append(flagToString(matchesKnownName(deviceId)));
        // Build fields are read once into locals so the chained comparison uses one set of values.
        // The fixed string is always the receiver, so a null field makes its equals false rather
        // than throwing.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // 与 hasEmulatorBuildProps 不同的一组 Build 属性比对
        sb.append(flagToString(StringUnmasker.decode(new byte[]{}, 4).equals(board)
            || StringUnmasker.decode(new byte[]{}, 225).equals(bootloader)
            || StringUnmasker.decode(new byte[]{}, 33).equals(brand)
            || StringDecoder.decode(new byte[]{}, 187).equals(device)
            || StringUnmasker.decode(new byte[]{}, 83).equals(model)
            || StringUnmasker.decode(new byte[]{}, 231).equals(product)
            || StringDecoder.decode(new byte[]{}, 1).equals(hardware)));
        sb.append(flagToString(isGenericName(processName)));
        return sb.toString();
    }

    private static boolean isVirtualStub() {
        return false;
    }

    /**
     * Maps true and false to two fixed tokens, and buildInfo joins these tokens into its result.
     */
    private static String flagToString(boolean val) {
        return val ? StringUnmasker.decode(new byte[]{}, 44) : StringDecoder.decode(new byte[]{}, 93);
    }

    private static boolean hasEmulatorBuildProps() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringUnmasker.decode(new byte[]{}, 66).equals(board)
            || StringDecoder.decode(new byte[]{}, 83).equals(bootloader)
            || StringDecoder.decode(new byte[]{}, 30).equals(brand)
            || StringUnmasker.decode(new byte[]{}, 176).equals(device)
            || StringDecoder.decode(new byte[]{}, 128).equals(model)
            || StringUnmasker.decode(new byte[]{}, 140).equals(product)
            || StringDecoder.decode(new byte[]{}, 158).equals(hardware);
    }

    private static boolean cpuInfoHasEmulatorKeyword() {
        try {
            File f = new File(StringUnmasker.decode(new byte[]{}, 74));
            if (f.exists() && f.canRead()) {
                // The buffer is sized from File.length(), and the text is built with the platform
                // default charset.
                byte[] buf = new byte[(int) f.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(f);
                    fis.read(buf);
                    String content = new String(buf);
                    // The loop runs once with i equal to 0, so only the first keyword is tested,
                    // and a match returns true at once.
                    for (int i = 0; i <= 0; i++) {
                        if (content.contains(cpuKeywords[0])) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on every exit from the inner try, including the early return, and a
                    // stream that is still null is passed in when opening failed.
                    CryptoUtil.closeQuietly(fis);
                }
            }
        } catch (Throwable t) {
        }
        // A missing or unreadable file, no match, or any Throwable all end here with false.
        return false;
    }

    private static boolean hasSuFile() {
        try {
            // Tests the first two entries in order, and the first existing path returns true. An
            // exception from the lookup is swallowed and reported as false.
            for (int i = 0; i < 2; i++) {
                String p = suPaths[i];
                if (new File(p).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasEmulatorFile() {
        try {
            // Same pattern as hasSuFile over emulatorFiles: the first of two entries that exists
            // returns true, and any exception gives false.
            for (int i = 0; i < 2; i++) {
                String p = emulatorFiles[i];
                if (new File(p).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isGenericName(String name) {
        try {
            // Lower-cases with the default locale, then compares exactly. A null name throws
            // inside the try and yields false.
            return name.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 70));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesKnownName(String name) {
        try {
            for (int i = 0; i <= 0; i++) {
                // Compares only the first entry, ignoring case, and equalsIgnoreCase returns false
                // for a null name.
                if (knownNames[0].equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
