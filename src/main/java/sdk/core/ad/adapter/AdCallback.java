package sdk.core.ad.adapter;

import ad.sdk.core.common.AdRequester;

/** The host's side of an ad open: the Activity to show the ad over. */
public interface AdCallback extends AdRequester {
}
