/*
 * Gathers device facts for the stats code: telephony ids, screen size, orientation, market type, a
 * Settings.Secure value, and the hardware address of the first usable local network address. Most
 * getters swallow their own errors and return a fallback (an empty string, a 0x0 size, false or a
 * fixed string) instead of throwing. The telephony getters run only on API 28 and lower, and only
 * when the permission check returns 0, which is PackageManager.PERMISSION_GRANTED. getMacAddress
 * depends on getLocalInetAddress to choose the interface.
 */
package ad.stats.core.util.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public final class DeviceInfoUtils {

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String str = "";
        if (Build.VERSION.SDK_INT <= 28) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, 71));
            if (checkSelfPermission == 0) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 17));
                    // The id is read again only when the first read is non-null, so a missing id
                    // leaves "".
                    if (telephonyManager.getSubscriberId() != null) {
                        str = telephonyManager.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return str;
    }

    public static ScreenSize getScreenSize(Context context) {
        // A 0x0 size is returned only when the window manager is unavailable.
        ScreenSize screenSize = new ScreenSize(0, 0);
        if (context instanceof Activity) {
            // For an Activity the visible frame of its window is used, which can be smaller than
            // the display metrics read for other contexts.
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return new ScreenSize(rect.width(), rect.height());
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 6));
        if (windowManager == null) {
            return screenSize;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return new ScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static String getMarketType(Context context) {
        // The market type is one of two fixed strings, chosen by the exitGameCallback switch in
        // the manifest meta-data.
        return MetaDataReader.exitGameCallback(context) ? StringDecoder.decode(new byte[]{}, 88) : StringDecoder.decode(new byte[]{}, 124);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 105));
    }

    // Formats the hardware address of the local interface as colon-separated upper-case hex.
    public static String getMacAddress() {
        String decode = StringDecoder.decode(new byte[]{}, 140);
        try {
            // A null local address, a missing interface or a null hardware address makes this
            // throw, which ends in the fixed fallback string.
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 255 turns a signed byte into 0..255, e.g. -1 becomes 255 and prints
                // "ff".
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    // A single digit gets a leading zero, so 0x0A prints "0a", which is
                    // upper-cased at the end to "0A".
                    hexString = 0 + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString().toUpperCase();
        } catch (Exception unused) {
            return decode;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String str = "";
        int i = Build.VERSION.SDK_INT;
        if (i <= 28) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, TextDecoder.decode(new byte[]{}, 124));
            if (checkSelfPermission == 0) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 109));
                    if (telephonyManager.getDeviceId() != null) {
                        str = telephonyManager.getDeviceId();
                    }
                    // Below API 26 the legacy device id is used; from 26 the IMEI, or the MEID
                    // when the IMEI is null, overrides the value read above.
                    if (i < 26) {
                        if (telephonyManager.getDeviceId() != null) {
                            str = telephonyManager.getDeviceId();
                        }
                    } else {
                        str = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
                    }
                } catch (Exception unused) {
                }
            }
        }
        return str;
    }

    public static boolean isLandscape(Context context) {
        try {
            // 2 is Configuration.ORIENTATION_LANDSCAPE; a failure to read the configuration counts
            // as not landscape.
            return context.getResources().getConfiguration().orientation == 2;
        } catch (Exception unused) {
            return false;
        }
    }

    // Returns the first non-loopback address whose host form passes the filter, or null.
    public static InetAddress getLocalInetAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = enumeration.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    // An address is kept when it is not loopback and its host text lacks a fixed
                    // substring; the break leaves it in inetAddress.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(TextDecoder.decode(new byte[]{}, 89))) {
                        break;
                    }
                    // A rejected address is cleared so that an interface with no match does not
                    // return the last one tried.
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }
}
