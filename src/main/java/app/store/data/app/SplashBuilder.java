package app.store.data.app;

import android.view.ViewGroup;

/** Binds the image/plaque ad's root layout. */
public class SplashBuilder {
    public static class BuildAdViewImpl {
        public final ViewGroup root;
        public int topTextId;

        public BuildAdViewImpl(ViewGroup root) {
            this.root = root;
        }

        /** The id of the view that holds the ad content. */
        public void setTopText(int id) {
            this.topTextId = id;
        }
    }
}
