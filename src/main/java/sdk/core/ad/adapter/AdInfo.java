package sdk.core.ad.adapter;

import java.util.HashMap;

/** An ad request as the host hands it to the ad adapter. */
public class AdInfo extends ad.sdk.core.common.AdInfo {
    public AdInfo(HashMap<String, String> params) {
        super(params);
    }
}
