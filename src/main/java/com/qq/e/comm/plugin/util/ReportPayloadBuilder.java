/*
 * Builds encoded JSON payloads that describe the SDK and its host environment for reporting.
 * buildSdkInfo and buildReportPayload collect fields into a JSONObject and serialize it. They hand
 * the text to encodePayload, which encrypts the bytes with CipherCodec and Base64-encodes them
 * URL-safe without line wrapping. decodePayload reverses the Base64 and cipher steps. Both
 * builders turn any exception into an empty string, so callers get "" rather than an error.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.env.EnvInfo;
import com.qq.e.comm.plugin.report.EventDispatcher;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ReportPayloadBuilder {

  private static final String TAG = StringDecoder.decode(new byte[]{}, 58);

  public static String buildSdkInfo() {
    // Event 1408000 is dispatched before any field is gathered, so it is counted even when
    // building fails.
    EventDispatcher.report(1408000, null);
    String result;
    try {
      JSONObject sdkInfo = new JSONObject();
      Pair deviceInfo = IdentityHelper.getIdPair();
      // The id field is written only when getIdPair returns a pair, and only its first element is
      // used.
      if (deviceInfo != null) {
        sdkInfo.put(StringDecoder2.decode(new byte[]{}, 167), deviceInfo.first);
      }
      // The version field joins the SDK version and the plugin version with a fixed separator.
      sdkInfo.put(StringDecoder2.decode(new byte[]{}, 144), SDKStatus.getSDKVersion() + StringDecoder.decode(new byte[]{}, 114) + GDTADManager.getInstance().getPM().getPluginVersion());
      String sdkInfoJson = sdkInfo.toString();
      result = encodePayload(sdkInfoJson);
      Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 37), new Object[] {sdkInfoJson, result});
    } catch (Exception e) {
      Logger.error(TAG, e.getMessage());
      result = "";
    }
    return result;
  }

  public static String buildReportPayload(String posId) {
    String result;
    try {
      JSONObject pkgInfo = new JSONObject();
      // Four fields are written: an install check for a fixed package, environment info, flags
      // computed from posId and the target app version.
      pkgInfo.put(StringDecoder2.decode(new byte[]{}, 189), ApkInstallChecker.check(GDTADManager.getInstance().getAppContext(), StringDecoder.decode(new byte[]{}, 0)));
      pkgInfo.put(StringDecoder.decode(new byte[]{}, 29), EnvInfo.get());
      pkgInfo.put(StringDecoder2.decode(new byte[]{}, 110), AdFlagHelper.computeBannerFlags(posId));
      pkgInfo.put(StringDecoder.decode(new byte[]{}, 69), AppVersionUtil.getTargetAppVersion());

      String pkgInfoJson = pkgInfo.toString();
      result = encodePayload(pkgInfoJson);
      Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 20), new Object[] {pkgInfoJson, result});
    } catch (Exception e) {
      Logger.error(TAG, e.getMessage());
      result = "";
    }
    return result;
  }

  public static String encodePayload(String originalPayload) throws CipherCodec.CodecException {
    // Null or empty input is logged and gives "" without calling the cipher.
    if (TextUtils.isEmpty(originalPayload)) {
      Logger.error(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 51));
      return "";
    }
    // After Base64 encoding, a regex replaceAll strips matching characters from the text, so the
    // result can differ from plain Base64 output.
    String res = Base64.encodeToString(CipherCodec.encode(originalPayload.getBytes(CharsetConstants.DEFAULT_CHARSET)), Base64.NO_WRAP | Base64.URL_SAFE).replaceAll(StringDecoder2.decode(new byte[]{}, 1), "");
    Logger.debug(StringDecoder.decode(new byte[]{}, 199) + originalPayload + StringDecoder2.decode(new byte[]{}, 190) + res, new Object[0]);
    return res;
  }

  public static String decodePayload(String encodedData) throws CipherCodec.CodecException {
    if (TextUtils.isEmpty(encodedData)) {
      return "";
    }
    // Bad Base64 input makes Base64.decode throw IllegalArgumentException, which is not a
    // CodecException and passes to the caller; the charset must match the one used in
    // encodePayload.
    return new String(CipherCodec.decode(Base64.decode(encodedData, Base64.NO_WRAP | Base64.URL_SAFE)), CharsetConstants.DEFAULT_CHARSET);
  }
}
