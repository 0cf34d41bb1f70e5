/*
 * Sends reporting GET requests for an ad's bidding errors and exposures, and skips repeats per key
 * and bidding object. reportAdError and reportAdExposure first dispatch an event. Then, if a
 * remote integer setting equals 1 and the key built from the string plus the bidding hash is
 * already in reportedKeys, they only log. Otherwise they send the request through
 * replaceUrlMacros, reportUrlWithId or reportErrorCode and record the key. Integer codes pass
 * through ReportPayloadBuilder.encodePayload before they go into URLs. storeEncodedValue and
 * takeCached share a static map that holds each encoded value until it is taken once.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdReportHelper {

  /**
   * Filled by storeEncodedValue and emptied key by key by takeCached, so each stored value can be
   * read once.
   */
  private static final Map<String, String> valueCache = new HashMap<String, String>();

  private static final String TAG = StringDecoder.decode(new byte[]{}, 131);
  /**
   * Keys from buildKey that were already reported; this class never removes entries, so the set
   * keeps every key for the life of the process.
   */
  private static final Set<String> reportedKeys = new HashSet<String>();

  /**
   * The int is turned into its decimal text before encoding, so 5052 is encoded as the string
   * "5052"; the cipher step can throw CodecException.
   */
  public static String encodeInt(int i) throws CipherCodec.CodecException {
    return ReportPayloadBuilder.encodePayload(String.valueOf(i));
  }
  
  /**
   * Removing rather than reading means a second call with the same key returns null, as does a key
   * that was never stored.
   */
  public static String takeCached(String key) {
    return valueCache.remove(key);
  }

  // one entry per key and bidding instance
  private static String buildKey(String str, IBidding bidding) {
    // No separator is used, so key "a1" with hash 23 and key "a" with hash 123 both give "a123". A
    // null bidding throws NullPointerException.
    return str + bidding.hashCode();
  }

  /**
   * Event 1408005 is dispatched on every call, before the repeat check, so repeats are counted
   * too. With the setting off, every call sends again. For type 1 with adInfo, the error URL is
   * sent with code and secret filled in. Type 2 without adInfo reports 5051. Types 3, 4 and 10001
   * without adInfo report 5052. Other types send nothing.
   */
  public static void reportAdError(int code, int type, String secret, String key, BaseAdInfo adInfo, ReportContext reportContext, IBidding bidding) {
    EventDispatcher.report(1408005, reportContext, type);
    if (isFeatureEnabled() && isReported(key, bidding)) {
      Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 89));
    } else {
      Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 207), new Object[] {code, type, secret, key});
      switch (type) {
        case 10001 :
        case 3 :
        case 4 :
          if (adInfo == null) {
            reportErrorCode(key, 5052);
          }
          break;
        case 1 :
          if (adInfo != null) {
            replaceUrlMacros(adInfo.getErrorReportUrl(), secret, code);
          }
          break;
        case 2 :
          if (adInfo == null) {
            reportErrorCode(key, 5051);
          }
          break;
        default :
          break;
      }
      // The key is recorded even when the switch sent nothing, e.g. type 1 with null adInfo, so a
      // later call with the same key and bidding is skipped while the setting is 1.
      reportedKeys.add(buildKey(key, bidding));
    }
  }

  /**
   * Follows the same flow with event 1408004, keyed by secret; only the exposure URL is sent, and
   * a null adInfo still marks the key as reported.
   */
  public static void reportAdExposure(int code, BaseAdInfo adInfo, String secret, ReportContext reportContext, IBidding bidding) {
    EventDispatcher.report(1408004, reportContext);
    if (isFeatureEnabled() && isReported(secret, bidding)) {
      Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 87));
    } else {
      if (adInfo != null) {
        reportUrlWithId(adInfo.getExposureReportUrl(), code);
      }
      reportedKeys.add(buildKey(secret, bidding));
    }
  }

  /**
   * A null or empty key stores nothing; an encoding failure is logged and nothing is stored; a
   * repeated key overwrites the earlier value.
   */
  public static void storeEncodedValue(String key, int value) {
    if (!TextUtils.isEmpty(key)) {
      try {
        String encoded = encodeInt(value);
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 189), new Object[] {encoded});
        valueCache.put(key, encoded);
      } catch (CipherCodec.CodecException e) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 254) + e.getMessage(), e);
      }
    }
  }

  /**
   * Three placeholders are replaced: one with the encoded code, one with str as given, and one
   * with fixed text. A null or empty url sends nothing, and a codec failure is logged without
   * sending.
   */
  public static void replaceUrlMacros(String url, String str, int code) {
    if (!TextUtils.isEmpty(url)) {
      try {
        String encoded = encodeInt(code);
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 20), new Object[] {code, encoded, str});
        HttpGetHelper.sendGetWithPriority(url.replace(StringDecoder.decode(new byte[]{}, 220), encoded)
                .replace(StringDecoder2.decode(new byte[]{}, 95), str)
                .replace(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 178)), true);
      } catch (CipherCodec.CodecException e) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 91) + e.getMessage(), e);
      }
    }
  }

  private static boolean isFeatureEnabled() {
    // A missing setting defaults to 0, so repeat skipping is active only when the value is exactly
    // 1.
    return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 33), 0) == 1;
  }

  public static void reportUrlWithId(String url, int serial) {
    if (!TextUtils.isEmpty(url)) {
      try {
        String encoded = encodeInt(serial);
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 73), new Object[] {serial, encoded});
        // Only one placeholder is replaced, with the encoded serial; the request uses the same
        // priority flag true as the other senders.
        HttpGetHelper.sendGetWithPriority(url.replace(StringDecoder.decode(new byte[]{}, 217), encoded), true);
      } catch (CipherCodec.CodecException e) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 190) + e.getMessage(), e);
      }
    }
  }

  private static boolean isReported(String secret, IBidding bidding) {
    return reportedKeys.contains(buildKey(secret, bidding));
  }

  private static void reportErrorCode(String secret, int errorCode) {
    // The URL starts from a fixed base and gets two query parameters: secret unchanged and
    // errorCode as decimal text, e.g. 5051 becomes "5051".
    String url = StringDecoder.decode(new byte[]{}, 6);
    url = StringHelper.setParam(url, StringDecoder2.decode(new byte[]{}, 152), secret);
    url = StringHelper.setParam(url, StringDecoder.decode(new byte[]{}, 30), String.valueOf(errorCode));
    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 222), new Object[] {url});
    HttpGetHelper.sendGetWithPriority(url, true);
  }
}
