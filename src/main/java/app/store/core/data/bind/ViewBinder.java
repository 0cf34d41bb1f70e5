package app.store.core.data.bind;

import android.view.View;

/** Marks a view as ad content: it takes clicks and keeps the screen on while shown. */
public class ViewBinder {
    public static void bindView(View view) {
        view.setClickable(true);
        view.setKeepScreenOn(true);
    }
}
