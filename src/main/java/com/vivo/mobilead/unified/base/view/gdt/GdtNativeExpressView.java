/*
 * Places an express ad view made by the GDT SDK inside this VivoNativeExpressView. It keeps the
 * ad, request and source ids and the bidding flag for callers through its getters. destroy
 * releases the SDK view before the base class runs its own destroy.
 */
package com.vivo.mobilead.unified.base.view.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * A native-express ad rendered by the GDT SDK, shown as the SDK's own express view.
 */
public class GdtNativeExpressView extends VivoNativeExpressView {
    private final NativeExpressADView adView;
    private final String adId;
    private final String requestId;
    private final String sourceId;
    private final boolean bidding;

    public GdtNativeExpressView(Context context, NativeExpressADView adView, String adId, String requestId,
                                String sourceId, boolean bidding) {
        super(context);
        this.adView = adView;
        this.adId = adId;
        this.requestId = requestId;
        this.sourceId = sourceId;
        this.bidding = bidding;
        // A view can have only one parent, and addView throws if the SDK view is still attached
        // elsewhere, so it is detached first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The SDK view takes the full width, and its height follows its content.
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isBidding() {
        return bidding;
    }

    @Override
    public void destroy() {
        // The SDK view is destroyed while it is still a child of this view.
        adView.destroy();
        super.destroy();
    }
}
