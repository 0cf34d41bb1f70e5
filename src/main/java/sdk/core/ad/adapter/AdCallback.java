package sdk.core.ad.adapter;

import ad.sdk.core.common.AdSplashListener;

/** The host's side of an ad open: the Activity to show the ad over. */
public interface AdCallback extends AdSplashListener {
}
