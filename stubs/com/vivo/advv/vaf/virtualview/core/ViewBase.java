// Stand-in for the VirtualView renderer's base template element: a named node with children, a visibility
// (0 invisible, 1 visible, 2 gone), an action parameter and an optional native Android view.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewBase {

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1f;
    protected String mName;
    protected String mActionParam;
    protected int mVisibility = 1;
    protected boolean mAutoDL;
    protected final List<ViewBase> mSubViews = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public View getNativeView() {
        return null;
    }

    public void setName(String name) {
        mName = name;
    }

    public void addView(ViewBase child) {
        mSubViews.add(child);
    }

    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mSubViews) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public int rp2px(int rp) {
        return mContext == null ? rp : mContext.getViewManager().rp2px(rp);
    }

    public int rp2px(float rp) {
        return mContext == null ? (int) rp : mContext.getViewManager().rp2px(rp);
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
        mVisibility = 1;
    }

    // Attributes every element knows: its name (by the hash of "name") and its action parameter ("actionParam")
    public boolean setAttribute(int key, String value) {
        if (key == "name".hashCode()) {
            mName = value;
            return true;
        }
        if (key == "actionParam".hashCode()) {
            mActionParam = value;
            return true;
        }
        return false;
    }

    /**
     * In this stub only visibility and autoDL are taken, and any other integer key gives false,
     * whereas the renderer's own base element also handles layout size, padding, margin and
     * background attributes here.
     */
    public boolean setAttribute(int key, int value) {
        if (key == "visibility".hashCode()) {
            setVisibility(value);
            return true;
        }
        if (key == "autoDL".hashCode()) {
            mAutoDL = value > 0;
            return true;
        }
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return setAttribute(key, (int) value);
    }

    /**
     * This stub always returns false, so no rp-sized attribute is applied, whereas the renderer's
     * base element converts rp layout sizes and paddings to pixels here.
     */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }
}
