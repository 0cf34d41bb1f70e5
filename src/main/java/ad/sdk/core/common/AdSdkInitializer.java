package ad.sdk.core.common;

/** What the host hands to the ad SDK's init: the app's id at the ad platform. */
public interface AdSdkInitializer {
    String getAppId();
}
