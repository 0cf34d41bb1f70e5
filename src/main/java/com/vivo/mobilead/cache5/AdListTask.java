/*
 * Builds an ad list request from many caller values and device facts, then runs it once when
 * called. The constructor does all the work of filling a parameter map under decoded keys, adding
 * some entries always, some only when a value is set, and some depending on the type and adType
 * arguments. The map becomes a JsonRequest parsed by an AdListParser built from type and w. call()
 * executes it through HttpRequester and passes the list or the error to the optional listener.
 */
package com.vivo.mobilead.cache5;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.agent.UserAgentProvider;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AppConfigHolder;
import com.vivo.mobilead.util.TimedProviderFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdListTask implements Callable<List<AdItem>> {

    private JsonRequest request;

    private AdListListener listener;

    /**
     * Values of -1 for h and 0 for requestType mean "not set" and leave those keys out; other
     * arguments are sent as given or only consulted for branching.
     */
    public AdListTask(String adId, String token, int type, int subType, int adType, int adNum, int sequence
            , Map<String, String> paramsExt, HashMap<String, String> base64Params, AdListListener listener, int w, int h
            , String materialIds, String requestId, int requestType, int currentUseCacheTime) {
        this.listener = listener;

        HashMap<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[] {}, 223), adId);
        params.put(StringDecoder2.decode(new byte[] {}, 126), materialIds);
        // paramsExt goes in early, so any of its keys that equal a key written later in this
        // constructor are overwritten by the later value.
        if (paramsExt != null) {
        	params.putAll(paramsExt);
		}
        if(h != -1){
            params.put(StringDecoder.decode(new byte[] {}, 199), String.valueOf(h));
        }

        if (!TextUtils.isEmpty(requestId)) {
            params.put(StringDecoder.decode(new byte[] {}, 152), requestId);
        }

        if(requestType != 0){
            params.put(StringDecoder.decode(new byte[] {}, 100), String.valueOf(requestType));
        }
        // Sent on every request, even when zero.
        params.put(StringDecoder2.decode(new byte[] {}, 255), String.valueOf(currentUseCacheTime));
        // A null or empty token becomes "" so the token entry added below always holds a non-null
        // string.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // Parameters that depend on the request type
        switch (type) {
            // Only one branch runs: for example type 5 with w 1080 sends "1080" under its key,
            // type 4 sends subType, type 2 sends a setting read with default 1 plus a fixed value,
            // and every other type sends the screen orientation.
            case 5:
                params.put(StringDecoder2.decode(new byte[] {}, 75), String.valueOf(w));
                break;
            case 4:
                params.put(StringDecoder2.decode(new byte[] {}, 141), String.valueOf(subType));
                break;
            case 2:
                int configValue = SettingsManager.getInstance().getInt(StringDecoder2.decode(new byte[] {}, 99), 1);
                params.put(StringDecoder2.decode(new byte[] {}, 36), String.valueOf(configValue));
                params.put(StringDecoder.decode(new byte[] {}, 6), StringDecoder.decode(new byte[] {}, 21));
                break;
            default:
                params.put(StringDecoder.decode(new byte[] {}, 182), String.valueOf(AdCommonUtils.getScreenOrientation()));
                break;
        }
        params.put(StringDecoder2.decode(new byte[] {}, 18), String.valueOf(adType));
        params.put(StringDecoder.decode(new byte[] {}, 215), token);
        // base64Params is turned into JSON and then base64-encoded; the entry is added only when
        // the JSON text is non-empty.
        String base64Extend = HttpParamUtils.mapToJson(base64Params);
        if (!TextUtils.isEmpty(base64Extend)) {
            String encodedData = HttpParamUtils.base64Encode(base64Extend);
            params.put(StringDecoder2.decode(new byte[] {}, 47), encodedData);
        }
        // Added unconditionally, so the entry may hold whatever the holder returns, including
        // null.
        String oaid = AppConfigHolder.getInstance().getDeviceId();
        params.put(StringDecoder.decode(new byte[] {}, 102), oaid);
        // The extra value is fetched only on that phone check with the holder enabled, and the
        // fetch is keyed by the request type.
        if (SystemUtils.isVivoPhone() && AppConfigHolder.getInstance().isEnabled()) {
            String value = TimedProviderFetcher.getInstance().getValueWithTimeout(type);
            params.put(StringDecoder.decode(new byte[] {}, 118), value);
        }
        // With no context both the screen size and the user agent are skipped; the screen size is
        // further skipped when the manager returns null.
        Context context = ContextManager.getInstance().getContext();
        if (context != null) {
            AdScreenSize screenSize = ScreenInfoManager.getInstance().getScreenSize(context);
            if (screenSize != null) {
                int screenWidth = screenSize.getWidth();
                int screenHeight = screenSize.getHeight();
                params.put(StringDecoder2.decode(new byte[] {}, 192), String.valueOf(screenWidth));
                params.put(StringDecoder.decode(new byte[] {}, 47), String.valueOf(screenHeight));
            }
            if (SystemUtils.isVivoPhone()) {
                String userAgent = UserAgentProvider.getUserAgent(context);
                params.put(StringDecoder2.decode(new byte[] {}, 95), userAgent);
            }
        }
        // The ad count is sent only for the pairing adType 2 with type 5.
        if (2 == adType && 5 == type) {
            params.put(StringDecoder.decode(new byte[] {}, 209), String.valueOf(adNum));
        }
        params.put(StringDecoder.decode(new byte[] {}, 174), String.valueOf(sequence));
        // The parser receives type and w so it can shape its output for the same request type and
        // width sent above.
        request = new JsonRequest(2, RequestUrls.AD_LIST, params, null, new AdListParser(type, w));
    }

    @Override
    public List<AdItem> call() throws Exception {
        HttpRequester httpRequester = new HttpRequester(request);
        try {
            // The unchecked cast assumes AdListParser yields a List of AdItem.
            List<AdItem> list = (List<AdItem>) httpRequester.execute();
            if (listener != null) {
                listener.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            // Only RequestException reaches the listener; other exceptions propagate and the
            // listener is not called.
            if (listener != null) {
                listener.onFailure(e.getCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
