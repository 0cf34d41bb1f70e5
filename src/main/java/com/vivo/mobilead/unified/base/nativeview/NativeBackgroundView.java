/*
 * Wraps a NativeBackgroundWidget as the native view of a virtual-view node and keeps one
 * background color for it. The color starts from a parsed default and can be replaced by an
 * integer attribute during parsing. The widget gets the color whenever that attribute is set, and
 * again once parsing finishes, so the last stored value is the one shown. The nested builder lets
 * the framework create instances.
 */
package com.vivo.mobilead.unified.base.nativeview;

import android.graphics.Color;

import com.vivo.ad.color.ColorParser;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import guard.strings.strings.codec.codec.StringDecoder2;

public class NativeBackgroundView extends NativeViewBase {
  private int backgroundColor = ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 75));

  private NativeBackgroundWidget helper;
  public NativeBackgroundView(VafContext context, ViewCache viewCache) {
    super(context, viewCache);
    helper = new NativeBackgroundWidget(context.forViewConstruction());
    __mNative = helper;
  }

  public void setOpacity(float opacity) {
    helper.setOpacity(opacity);
  }
  @Override
  public void onParseValueFinished(float scaleFactor) {
    super.onParseValueFinished(scaleFactor);
    helper.setBackgroundColor(backgroundColor);
  }

  @Override
  public void reset() {
    super.reset();
  }

  @Override
  public boolean setAttribute(int key, int value) {
    boolean ret = super.setAttribute(key, value);
    if (ret) {
      return ret;
    }
    // This key is claimed only when the superclass did not handle it; any other key returns false
    // so the caller can try elsewhere.
    ret = true;
    if (94842723 == key) {
      backgroundColor = value;
      helper.setBackgroundColor(value);
    } else {
      ret = false;
    }
    return ret;
  }

  public static class NativeBackgroundViewBuilder implements ViewBase.IBuilder {

    @Override
    public ViewBase build(VafContext context, ViewCache viewCache) {
      return new NativeBackgroundView(context, viewCache);
    }
  }
}
