package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** Gives the web view the focus when touched, so the page's input fields take the keyboard. */
public class TouchListener implements View.OnTouchListener {
    private final WebPageView page;

    public TouchListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }

    public WebPageView getPage() {
        return page;
    }
}
