package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a native-express ad that the app adds to its layout, whichever ad source rendered it.
 */
public class VivoNativeExpressView extends FrameLayout {
    public VivoNativeExpressView(Context context) {
        super(context);
    }

    /** Lets go of the rendered ad. */
    public void destroy() {
        removeAllViews();
    }
}
