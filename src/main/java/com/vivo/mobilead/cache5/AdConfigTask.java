/*
 * Builds a config request for one ad id and runs it when called, typically on an executor. The
 * constructor assembles a two-entry parameter map, with the id and the current screen orientation
 * under decoded keys, and wraps it in a JsonRequest parsed by AdDetailParser. call() runs that
 * request once through HttpRequester and reports the outcome to the optional listener before
 * returning it.
 */
package com.vivo.mobilead.cache5;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.parser.AdDetailParser;
import com.vivo.mobilead.util.AdCommonUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdConfigTask implements Callable<AdConfig> {

    private JsonRequest request;

    private AdConfigListener listener;

    public AdConfigTask(String id, AdConfigListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[] {}, 105), id);

        String orientation = String.valueOf(AdCommonUtils.getScreenOrientation());
        params.put(StringDecoder.decode(new byte[] {}, 135), orientation);

        // The request is fully built here, so nothing read in call() can change the parameters;
        // orientation is sampled at construction time, not when the task runs.
        request = new JsonRequest(2, RequestUrls.AD_CONFIG, params, null, new AdDetailParser());
    }

    @Override
    public AdConfig call() throws Exception {
        HttpRequester httpRequester = new HttpRequester(request);
        try {
            // The cast relies on AdDetailParser producing an AdConfig from the response.
            AdConfig adConfig = (AdConfig) httpRequester.execute();
            if (listener != null) {
                listener.onSuccess(adConfig);
            }
            return adConfig;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
