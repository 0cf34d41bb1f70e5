package sdk.core.ad.adapter;

/** What the host gives the ad adapter to start the ad SDK: the app's id at the ad platform. */
public interface AdSdkInitializer extends ad.sdk.core.common.AdSdkInitializer {
}
