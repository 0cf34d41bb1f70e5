package app.store.data.app;

/** Told when the image/plaque ad is clicked or closed. */
public interface AdListener {
    void onAdClick();

    void onAdClose();
}
