// Stand-in for the GDT SDK's rendered native-express ad view: render() reports to the loader's listener, the first
// attach to a window counts as exposure and a click as an ad click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    public void render() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            listener.onRenderFail(this);
        } else {
            rendered = true;
            listener.onRenderSuccess(this);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered && !exposed && !destroyed && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}
