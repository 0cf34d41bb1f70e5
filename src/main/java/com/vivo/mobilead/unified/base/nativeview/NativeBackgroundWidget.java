package com.vivo.mobilead.unified.base.nativeview;

import android.content.Context;
import android.view.View;

/**
 * The Android view of a template's background element: a colour with an opacity.
 */
public class NativeBackgroundWidget extends View {
    public NativeBackgroundWidget(Context context) {
        super(context);
    }

    public void setOpacity(float opacity) {
        setAlpha(Math.max(0f, Math.min(1f, opacity)));
    }
}
