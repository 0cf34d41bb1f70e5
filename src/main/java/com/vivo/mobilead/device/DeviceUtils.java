/*
 * Identifies the device maker by comparing Build.MANUFACTURER, Build.BRAND and, once,
 * Build.DISPLAY against strings that StringDecoder and StringDecoder2 produce at runtime. It also
 * probes values through a reflective static call. Each check is a stateless static predicate. The
 * property probes and isVendorDeviceEight go through callStaticStringMethod, which turns any
 * failure into an empty string, so callers only test for emptiness.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class DeviceUtils {
  // Reflectively calls a static (String, String) method returning a String; yields "" on failure or null.
  public static String callStaticStringMethod(String className, String param) {
    String invoke;
    try {
      // Both the class and the method name come from the decoders. The two parameters become the
      // method's arguments, and passing cls as the receiver is ignored for a static method.
      Class<?> cls = Class.forName(StringDecoder.decode(new byte[0], 150));
      invoke = (String) cls.getMethod(StringDecoder2.decode(new byte[0], 159), new Class[]{String.class, String.class})
          .invoke(cls, new Object[]{className, param});
    } catch (Exception e) {
      // Any exception lands here and is logged first, including a missing class or method, a
      // failed invoke, or a ClassCastException from a non-String result.
      Logger.log(StringDecoder2.decode(new byte[0], 51) + e);
      invoke = null;
    }
    // Mapping null to "" makes an absent value and a failed lookup look the same to callers.
    return invoke == null ? "" : invoke;
  }

  public static boolean isVendorDeviceOne() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 13)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 117));
  }

  public static boolean hasSystemProperty() {
    // True only when the reflective call returns non-empty text; an exception or a null result
    // gives false.
    return !TextUtils.isEmpty(callStaticStringMethod(StringDecoder2.decode(new byte[0], 169), ""));
  }

  public static boolean isVendorDeviceTwo() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 28)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 187)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 104));
  }

  public static boolean isVendorDeviceThree() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 8)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 206)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 238));
  }

  public static boolean isVendorDeviceFour() {
    // Unlike the exact case-insensitive name checks, the display test matches the decoded text
    // anywhere in the uppercased string.
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 229)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 7)) || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[0], 158));
  }

  public static boolean hasSystemPropertyAlt() {
    return !TextUtils.isEmpty(callStaticStringMethod(StringDecoder.decode(new byte[0], 125), ""));
  }

  public static boolean isVendorDeviceFive() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 117)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 213));
  }

  public static boolean isVendorDeviceSix() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 58)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 49));
  }

  public static boolean isVendorDeviceSeven() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 57)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 176));
  }

  public static boolean isVendorDeviceEight() {
    // Evaluation short-circuits left to right, so the reflective probe runs only when all three
    // name comparisons fail.
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 176)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 84)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 65)) || !TextUtils.isEmpty(callStaticStringMethod(StringDecoder.decode(new byte[0], 174), ""));
  }

  public static boolean isVendorDeviceNine() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 182)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 138));
  }

  public static boolean isManufacturerMatch() {
    String str = Build.MANUFACTURER;
    // A null or empty manufacturer returns false before toLowerCase is reached.
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    // Matches a substring anywhere or a prefix of the lowercased manufacturer, rather than the
    // whole name.
    return str.toLowerCase().contains(StringDecoder2.decode(new byte[0], 145)) || str.toLowerCase().startsWith(StringDecoder.decode(new byte[0], 68));
  }

  public static boolean isVendorDeviceTen() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 125)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[0], 155)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 92));
  }

  public static boolean isVendorDeviceEleven() {
    return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[0], 146)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[0], 46));
  }
}
