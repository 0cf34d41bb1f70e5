// Stand-in for the VirtualView renderer's element backed by a native Android view (__mNative).
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Holds one native View, plus the gravity and corner radii set from template attributes, whose
 * keys are matched by the hash code of the attribute name.
 */
public class NativeViewBase extends ViewBase {
    protected View __mNative;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == "gravity".hashCode()) {
            mGravity = value;
            return true;
        }
        if (key == "borderRadius".hashCode()) {
            mBorderTopLeftRadius = mBorderTopRightRadius = mBorderBottomLeftRadius = mBorderBottomRightRadius = value;
            return true;
        }
        return false;
    }
}
