/*
 * Chooses one vendor-specific OAID reader when constructed, by testing the lowercased
 * Build.MANUFACTURER against a sequence of decoded substrings. It keeps that reader for
 * readVendorOaid, which asks it for an identifier within 150 ms, or returns an empty string when
 * no reader was chosen. Separately, the static getStickyIntentExtras reads five integer extras
 * from a sticky broadcast through the shared ContextHolder context and returns them under decoded
 * keys. The two paths share no state: the static method needs ContextHolder.context set
 * beforehand, while the reader path depends only on the context given to the constructor.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.detection.battery.OaidServiceFetcher;
import com.vivo.mobilead.antifraud.detection.battery.ProviderDeviceIdSource;
import com.vivo.mobilead.antifraud.detection.battery.ProviderOaidFetcher;
import com.vivo.mobilead.antifraud.detection.battery.ReflectionDeviceIdSource;
import com.vivo.mobilead.antifraud.detection.battery.ServiceDeviceIdSource;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceInfoCollector {
    private static final long WAIT_MILLIS = 150L;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves this and reader
     * null, so readVendorOaid on such an instance returns an empty string.
     */
    private Context context;
    private VendorIdReader reader;

    public DeviceInfoCollector() {
    }

    public DeviceInfoCollector(Context context) {
        this.context = context;
        VendorIdReader selected;
        // A null context skips manufacturer matching entirely and leaves no reader.
        if (context != null) {
            // The manufacturer is lowercased once, so each contains test below compares against
            // that lowercased form; toLowerCase without a Locale uses the default locale.
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            // Tests run in order and the first contained substring wins, so a manufacturer
            // matching several entries gets the earlier reader; reordering these branches changes
            // which reader a device receives.
            if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 132))) {
                selected = new OaidServiceFetcher(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 101))) {
                selected = new BundleOaidReader(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 51))) {
                selected = new ProviderOaidReader(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 52))) {
                selected = new ProviderOaidFetcher(context);
            } else if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 88))) {
                selected = new ServiceOaidReader(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 249))) {
                selected = new ReflectionIdReader(context);
            } else if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 201))) {
                selected = new SystemOaidReader(context);
            } else if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 134))) {
                selected = new SdkOaidReader(context);
            } else if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 130))) {
                selected = new ProviderDeviceIdSource(context);
            } else if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 197))) {
                selected = new ReflectionDeviceIdSource(context);
            } else if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 39))) {
                selected = new ServiceDeviceIdSource(context);
            } else {
                // No match means no reader, and readVendorOaid then returns an empty string
                // without waiting.
                selected = null;
            }
        } else {
            selected = null;
        }
        this.reader = selected;
    }

    // Picks the reader that matches the device manufacturer.
    private VendorIdReader selectReader() {
        // Uses the same first-match order as the constructor but with its own decode arguments; it
        // returns a fresh reader and does not store it in the reader field.
        if (context == null) {
            return null;
        }

        String lowerCase = Build.MANUFACTURER.toLowerCase();

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 46))) {
            return new OaidServiceFetcher(context);
        }

        if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 112))) {
            return new BundleOaidReader(context);
        }

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 138))) {
            return new ProviderOaidReader(context);
        }

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 118))) {
            return new ProviderOaidFetcher(context);
        }

        if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 100))) {
            return new ServiceOaidReader(context);
        }

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 43))) {
            return new ReflectionIdReader(context);
        }

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 142))) {
            return new SystemOaidReader(context);
        }

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 120))) {
            return new SdkOaidReader(context);
        }

        if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 86))) {
            return new ProviderDeviceIdSource(context);
        }

        if (lowerCase.contains(StringDecoder2.decode(new byte[]{}, 131))) {
            return new ReflectionDeviceIdSource(context);
        }

        if (lowerCase.contains(StringDecoder.decode(new byte[]{}, 193))) {
            return new ServiceDeviceIdSource(context);
        }

        return null;
    }

    public static Map<String, Integer> getStickyIntentExtras() {
        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;

        Map<String, Integer> infoMap = new HashMap<>();
        Context appContext = ContextHolder.context;
        // Every failure path returns an empty map, never null: a missing shared context, no sticky
        // intent, or any exception while reading.
        if (appContext == null) {
            return infoMap;
        }
        try {
            // A null receiver only returns the current sticky intent.
            Intent stickyIntent = appContext.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 127)));
            if (stickyIntent == null) {
                return infoMap;
            }
            // Missing extras fall back to 0, except the third, which defaults to 100.
            firstExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 88), 0);
            secondExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 240), 0);
            thirdExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 78), 100);
            fourthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 220), 0);
            fifthExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 221), 0);
        } catch (Exception e) {
            return infoMap;
        }
        // Keys are decoded by separate calls from the extra names read above, so each stored key
        // is its own decoded value, not the extra name reused.
        infoMap.put(StringDecoder.decode(new byte[]{}, 69), firstExtra);
        infoMap.put(StringDecoder2.decode(new byte[]{}, 10), secondExtra);
        infoMap.put(StringDecoder2.decode(new byte[]{}, 93), thirdExtra);
        infoMap.put(StringDecoder.decode(new byte[]{}, 82), fourthExtra);
        infoMap.put(StringDecoder2.decode(new byte[]{}, 105), fifthExtra);
        return infoMap;
    }

    public final String readVendorOaid() {
        // Copying the field to a local keeps the null check and the call on the same reference.
        VendorIdReader current = reader;
        if (current == null) {
            return "";
        }
        // The 150 ms bound goes straight to the chosen reader's readWithin, and its result is
        // returned unchanged.
        return current.readWithin(WAIT_MILLIS);
    }
}
