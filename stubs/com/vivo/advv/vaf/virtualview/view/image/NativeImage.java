// Stand-in for the VirtualView renderer's image element, drawn by an ImageView.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Wraps one ImageView as the native view. The src attribute is only stored, so nothing is shown
 * until setBitmap or setImageDrawable is called.
 */
public class NativeImage extends ImageBase {
    private final ImageView imageView;
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == "src".hashCode()) {
            src = value;
            return true;
        }
        return false;
    }

    public String getSrc() {
        return src;
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        imageView.setImageDrawable(drawable);
        if (refresh) {
            imageView.invalidate();
        }
    }
}
