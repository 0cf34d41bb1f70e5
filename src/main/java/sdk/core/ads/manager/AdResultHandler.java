package sdk.core.ads.manager;

/** A handler waiting for the next ad result. */
public interface AdResultHandler {
    void loadAd(AdUnitResult ad);
}
