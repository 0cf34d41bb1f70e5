/*
 * Answers availability questions for three ad SDKs through static, stateless methods that keep no
 * cache, so every call repeats its class lookups and config reads. Each public check first calls
 * the private readiness check for its SDK, which looks up one marker class and asks that SDK's
 * version checker for a match. It then loads one or two more classes by name. Last, it requires
 * both the matching SDK flag and isThird from the AdSdkManager config. The public methods can be
 * called in any order.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.util.sdkversion.GdtVersionChecker;
import com.vivo.mobilead.util.sdkversion.KsVersionChecker;
import com.vivo.mobilead.util.sdkversion.TtVersionChecker;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

// Reports whether a third-party ad SDK is bundled, matches the expected version and is enabled.
public class SdkAvailabilityChecker {

    /**
     * Returns true only when the GDT readiness check passes, its one class loads, and the config
     * has both isGdt and isThird on. For example, ready, class found and isGdt true but isThird
     * false gives false.
     */
    public static boolean isGdtThirdPartyAvailable() {
        if (!isGdtSdkReady()) {
            return false;
        }
        // Starts false and is set only after every lookup in the try succeeds, so any missing
        // class leaves it false.
        boolean hasClass = false;
        try {
            // Class.forName with one argument also initializes the class, so its static
            // initializers run here. Only ClassNotFoundException is caught, so any other exception
            // from the decoder or from class loading reaches the caller.
            Class.forName(StringDecoder.decode(new byte[]{}, 51));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        // The && operators short-circuit, so the config is read only when the class was found. The
        // singleton is fetched again for each flag.
        return hasClass && AdSdkManager.getInstance().getConfig().isGdt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isGdtThirdPartyAvailableAlt() {
        if (!isGdtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 215));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isGdt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Both classes must load, and the second lookup is skipped when the first is missing.
     */
    public static boolean isGdtDualClassAvailable() {
        if (!isGdtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            // If this lookup throws, the next line never runs and hasClass stays false.
            Class.forName(StringDecoder2.decode(new byte[]{}, 181));
            Class.forName(StringDecoder.decode(new byte[]{}, 161));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isGdt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Same two-class rule as above, using the other decoder for neither lookup.
     */
    public static boolean isGdtPairClassAvailable() {
        if (!isGdtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 30));
            Class.forName(StringDecoder.decode(new byte[]{}, 214));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isGdt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isGdtExtraAvailable() {
        if (!isGdtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 109));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isGdt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isGdtTertiaryAvailable() {
        if (!isGdtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 68));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isGdt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Catches every Exception, including a failure inside the version checker, and turns it into
     * false. A bundled class with a mismatched version also yields false.
     */
    private static boolean isGdtSdkReady() {
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 122));
            // Reached only when the marker class loads, so the version checker is never asked
            // about an SDK that is absent.
            return GdtVersionChecker.matchesSdkVersion();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Mirrors the GDT readiness check, with KsVersionChecker deciding the version match.
     */
    private static boolean isKsSdkReady() {
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 173));
            return KsVersionChecker.matchesSdkVersion();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Mirrors the other readiness checks, with TtVersionChecker deciding the version match.
     */
    private static boolean isTtSdkReady() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 98));
            return TtVersionChecker.matchesSdkVersion();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Unlike the other public checks, this one ignores SDK version and config flags and catches
     * every Exception, so it reports only whether the one class can be loaded.
     */
    public static boolean isAdClassPresent() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 106));
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Follows the same gate, lookup and config order as the GDT checks, but requires isKs instead
     * of isGdt alongside isThird.
     */
    public static boolean isKsThirdPartyAvailable() {
        if (!isKsSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 107));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isKs() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Despite its name, this loads a single class. The outcome depends only on readiness, that
     * class, isKs and isThird.
     */
    public static boolean isKsDualClassAvailable() {
        if (!isKsSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 202));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isKs() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isKsPairClassAvailable() {
        if (!isKsSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 129));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isKs() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isKsExtraAvailable() {
        if (!isKsSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 72));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isKs() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isKsTertiaryAvailable() {
        if (!isKsSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 44));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isKs() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Uses the TT readiness gate and requires isTt together with isThird. The flags are read only
     * after the class lookup succeeds.
     */
    public static boolean isTtThirdPartyAvailable() {
        if (!isTtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 231));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isTt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Both classes are required, and a missing first class skips the second lookup.
     */
    public static boolean isTtDualClassAvailable() {
        if (!isTtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 86));
            // Runs only when the previous lookup succeeded, and its failure alone still leaves
            // hasClass false.
            Class.forName(StringDecoder.decode(new byte[]{}, 17));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isTt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    public static boolean isTtPairClassAvailable() {
        if (!isTtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 20));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isTt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Single-class TT check with the same gate and flag rule as the other TT methods.
     */
    public static boolean isTtExtraAvailable() {
        if (!isTtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 233));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isTt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * Same structure as the other single-class TT checks, differing only in which class it looks
     * up.
     */
    public static boolean isTtSecondaryAvailable() {
        if (!isTtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 188));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        return hasClass && AdSdkManager.getInstance().getConfig().isTt() && AdSdkManager.getInstance().getConfig().isThird();
    }

    /**
     * The last TT check. As everywhere in this class, a readiness failure returns false before any
     * class lookup or config read.
     */
    public static boolean isTtTertiaryAvailable() {
        if (!isTtSdkReady()) {
            return false;
        }
        boolean hasClass = false;
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 208));
            hasClass = true;
        } catch (ClassNotFoundException ignored) {
        }
        // Both config flags are required. isTt alone without isThird gives false even when the
        // class is present.
        return hasClass && AdSdkManager.getInstance().getConfig().isTt() && AdSdkManager.getInstance().getConfig().isThird();
    }
}
