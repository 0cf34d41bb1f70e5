package ad.banner.core.ad;

import ad.banner.core.internal.AdInfo;

/** An ad's landing page embedded in the game: the ad it belongs to and the page's address. */
public class EmbeddedAd {
    public final AdInfo adInfo;
    public final String url;

    public EmbeddedAd(AdInfo adInfo, String url) {
        this.adInfo = adInfo;
        this.url = url;
    }
}
