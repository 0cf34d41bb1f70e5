/*
 * Builds a request whose headers are prefilled with device info, whose URL is rewritten once and
 * cached, and whose response body is decoded and parsed as JSON. getUrl takes one of two paths
 * depending on priority. Priority 1 folds header values into the URL and, when the cancelled flag
 * is set, runs that URL through the cipher. Other priorities keep the URL and may replace selected
 * header entries with cipher output. The outcome of the cipher step is stored through setPaused.
 * parseResponse decodes the body with the charset named in the response headers, falling back to
 * UTF-8, and hands the JSONObject to the parser if one was given.
 */
package com.vivo.mobilead.cache5;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.CipherHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL.
 *
 */
public class JsonRequest extends BaseRequest {

    /**
     * getUrl adds and removes entries in this map, and getHeaders returns this same map, so the
     * headers that get sent depend on whether getUrl has already run.
     */
    public HashMap<String, String> headers;
    private BaseJsonParser parser;

    /**
     * A null or empty value means the URL is not built yet; once it is set, later changes to
     * headers no longer affect the URL.
     */
    private String cachedResult;

    public JsonRequest(int priority, String url, HashMap<String, String> headers, RequestListener listener, BaseJsonParser parser) {
        super(priority, url, listener);
        this.headers = headers;
        this.parser = parser;
        // Both branches of getUrl use this flag to decide on the cipher step, so every new request
        // starts with that step enabled.
        this.setCancelled(true);
        // A null map is replaced here so that fillDeviceInfo and getUrl always work on a map.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        AdParamBuilder.fillDeviceInfo(this.headers);
    }

    @Override
    public Object parseResponse(NetworkResponse response)
            throws RequestException {
        try {
            String jsonString;

            byte[] data = new byte[]{};
            try {
                // An IOException is only printed and data stays empty, so parsing continues on an
                // empty body.
                data = HttpParamUtils.readBytes(response.data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String postfix = StringDecoder.decode(new byte[]{}, 133);
            String charset = HttpParamUtils.findConfigValue(response.headers, postfix);
            // An unknown charset name throws UnsupportedEncodingException, which is caught below
            // and ends as a 402121 error.
            String base64 = new String(data, TextUtils.isEmpty(charset) ? "UTF-8" : charset);
            JSONObject jsonObject;
            try {
                jsonString = HttpParamUtils.passThrough(base64);
                jsonObject = new JSONObject(jsonString);
                String tag = StringDecoder.decode(new byte[]{}, 71);
                String message = StringDecoder2.decode(new byte[]{}, 108) + jsonString;
                LogUtil.logDebug(tag, message);
            } catch (JSONException e) {
                LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 126), e);
                // A malformed JSON body maps to code 402120, and any other failure in passThrough
                // or in building the object maps to 402121.
                throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 109));
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 23), e);
                throw new RequestException(402121, StringDecoder2.decode(new byte[]{}, 118));
            }
            // Without a parser, even a valid body yields null.
            if (parser != null) {
                return parser.parse(jsonObject);
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 172), e);
        } catch (JSONException e) {
            LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 117), e);
        }
        // Reached only after the charset or parser.parse JSONException catches, and both end as
        // code 402121.
        throw new RequestException(402121, StringDecoder2.decode(new byte[]{}, 34));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        // isEmpty also covers null, so the first call computes the URL and later calls reuse it.
        if (TextUtils.isEmpty(cachedResult)) {
            boolean isSuccess = true;
            // 获取加密类实例
            final CipherHelper cipher = CipherHelper.getInstance();
            String originUrl = super.getUrl();
            if (getPriority() == 1) {
                // 需要加密
                String cryptoUrl = AdParamBuilder.replaceParams(originUrl, headers);
                String pd = "";
                // On any Throwable from the cipher, isSuccess becomes false and pd stays "", so
                // the plain form is used below.
                if (isCancelled()) {
                    try {
                        byte[] key = cipher.getKey();
                        pd = cipher.encrypt(cryptoUrl, key);
                    } catch (Throwable e) {
                        isSuccess = false;
                        String error = StringDecoder.decode(new byte[]{}, 174) + e.getMessage();
                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 34), error);
                    }
                }
                // 构造请求URL
                String psrl;
                // The cipher output is used only if the flag is set and the cipher step succeeded;
                // otherwise the URL is built from cryptoUrl with the plain-mode flag set to true.
                if (isCancelled() && isSuccess) {
                    String url = HttpParamUtils.requestWithParams(cryptoUrl, false, pd, false);
                    psrl = HttpParamUtils.appendParam(pd, StringDecoder.decode(new byte[]{}, 155), url);
                } else {
                    String url = HttpParamUtils.requestWithParams(cryptoUrl, true, "", false);
                    psrl = HttpParamUtils.appendParam(cryptoUrl, StringDecoder.decode(new byte[]{}, 81), url);
                }
                // 记录请求URL
                String msg = StringDecoder2.decode(new byte[]{}, 40) + psrl;
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 144), msg);
                // 保存
                cachedResult = psrl;
            } else {
                // On this path the URL itself stays unchanged, and only the filtered header
                // entries go through the cipher.
                cachedResult = originUrl;
                // 需要加密
                if (isCancelled()) {
                    try {
                        byte[] bArrIdentity = cipher.getKey();
                        //对包含指定参数进行加密
                        Map<String, String> cryptoParams = AdParamBuilder.filterKeys(headers, AdParamBuilder.getEmptyStrings());
                        cryptoParams = cipher.decryptParams(cryptoParams, bArrIdentity);
                        //加密后更新到请求参数中
                        if (cryptoParams != null && cryptoParams.size() > 0) {
                            headers.putAll(cryptoParams);
                        }
                    } catch (Throwable e) {
                        AdReportManager.getInstance().reportError(e);
                        isSuccess = false;
                        String error = StringDecoder2.decode(new byte[]{}, 138) + e.getMessage();
                        LogUtil.logWarn(StringDecoder2.decode(new byte[]{}, 153), error);
                    }
                }
                // This runs after the cipher output is merged and before the keys are removed, so
                // it sees both the new values and the original keys.
                HttpParamUtils.fetchAndStore(cachedResult, headers);

                // 去掉加密字段
                if (isCancelled() && isSuccess) {
                    for (String emptyString : AdParamBuilder.getEmptyStrings()) {
                        headers.remove(emptyString);
                    }
                }
            }
            // 记录加密是否成功
            setPaused(isSuccess);
        }
        return cachedResult;
    }

}
