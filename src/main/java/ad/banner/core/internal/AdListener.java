package ad.banner.core.internal;

/** The game's side of a native ad: its data, its events and its close. */
public interface AdListener {
    void onAdData(AdInfo adInfo, Object data);

    void onAdFailed(AdInfo adInfo);

    void onAdEvent(int hashCode, int event, Object data);

    void onAdClosed(int hashCode);
}
