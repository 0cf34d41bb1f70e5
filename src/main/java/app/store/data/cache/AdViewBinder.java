/*
 * Collects the root layout of a native ad and the resource ids of its subtitle, media, button bar,
 * title and action views through chained setters; any id not set stays 0.
 */
package app.store.data.cache;

import android.view.ViewGroup;

/** Which views of a native ad layout hold its parts. */
public class AdViewBinder {
    public static class Builder {
        public final ViewGroup root;
        public int subtitleId;
        public int mediaId;
        public int buttonBarId;
        public int titleId;
        public int actionId;

        /**
         * The root is fixed at construction, while each id can be set again, and the last call
         * wins.
         */
        public Builder(ViewGroup root) {
            this.root = root;
        }

        public Builder setSubtitleId(int id) { subtitleId = id; return this; }
        public Builder setMediaId(int id) { mediaId = id; return this; }
        public Builder setButtonBarId(int id) { buttonBarId = id; return this; }
        public Builder setTitleId(int id) { titleId = id; return this; }
        public Builder setActionId(int id) { actionId = id; return this; }
    }
}
