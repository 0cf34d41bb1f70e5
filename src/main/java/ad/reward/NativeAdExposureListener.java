package ad.reward;

/** Told by the game's renderer when a native ad came into view; hands it to the ad's listener. */
public class NativeAdExposureListener {
    private final NativeAdLoadListener listener;

    public NativeAdExposureListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void onExposed() {
        listener.onAdShow(null);
    }
}
