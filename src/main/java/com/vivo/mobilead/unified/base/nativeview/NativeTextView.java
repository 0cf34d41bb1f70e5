/*
 * Renders a text node of a virtual-view template through a NativeTextWidget, and picks its text
 * and background from an ad item. Attribute setters store literal values in fields, or hand
 * expression values to the view cache for later binding. onParseValueFinished then applies scale,
 * max sizes, padding, radii, paint flags, gravity and line spacing to the widget in one pass, and
 * shows the stored text. bindAd chooses one of four configured texts by the item's delivery status
 * and applies either a background color or a loaded background image. It then shows the chosen
 * text through setRealText, which reads htmlEnabled and lineHeight, so those attributes must be
 * set before it runs.
 */
package com.vivo.mobilead.unified.base.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.ad.color.ColorParser;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;

import java.io.File;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class NativeTextView extends NativeViewBase {
  private int padding;
  private int textColor = Color.BLACK;
  private int paintFlags;
  private int ellipsizeMode;
  private int maxLines;
  private boolean htmlEnabled = false;
  public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
  private float lineSpacingMultiplier = 1f;
  private float lineSpacingExtra = 0.0f;
  /**
   * NaN means no line height was given; setRealText checks this to choose between plain text and
   * the line-height builder.
   */
  private float lineHeight = Float.NaN;
  private String realText;
  /**
   * Integer.MAX_VALUE marks an unset limit; only other values are scaled and applied, and only
   * when maxEms is -1.
   */
  private int maxWidth = Integer.MAX_VALUE;
  private int maxHeight = Integer.MAX_VALUE;
  /**
   * -1 means unset; any other value takes precedence over maxWidth and maxHeight in
   * onParseValueFinished.
   */
  private int maxEms = -1;
  /**
   * Index into ImageBase.IMAGE_SCALE_TYPE, read when parsing finishes.
   */
  public int scaleTypeIndex = 1;
  private int realTextAttrId;
  private int clickAttrId;
  private String backgroundUrl;
  private int backgroundUrlAttrId;
  /**
   * 0 means unset; bindAd then falls back to a parsed default color.
   */
  private int backgroundColor;
  private int backgroundColorAttrId;

  /**
   * Candidate texts for bindAd, chosen by delivery status 1 to 4.
   */
  private String firstText, secondText, thirdText, fourthText;
  private int firstTextAttrId;
  private int secondTextAttrId;
  private int thirdTextAttrId;
  private int fourthTextAttrId;

  private NativeTextWidget helper;

  /**
   * Static accessor used by the image-load callbacks in bindAd to reach the widget.
   */
  public static NativeTextWidget getNativeText(NativeTextView view){
    return view.helper;
  }

  public NativeTextView(VafContext context, ViewCache viewCache) {
    super(context, viewCache);
    helper = new NativeTextWidget(context.forViewConstruction());
    __mNative = helper;
    StringLoader sl = context.getStringLoader();
    // Attribute ids are looked up once per instance from the string loader, because setAttribute
    // compares incoming keys against them.
    realTextAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 245), false);
    clickAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 3), false);
    backgroundUrlAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 67), false);
    backgroundColorAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 99), false);

    firstTextAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 34), false);
    secondTextAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 158), false);
    thirdTextAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 176), false);
    fourthTextAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 204), false);
  }

  @Override
  public void onParseValueFinished(float scaleFactor) {
    super.onParseValueFinished(scaleFactor);
    // Gravity is mirrored for right-to-left layouts before its bits are translated further down.
    if (isRtl()) {
      mGravity = RtlHelper.resolveRtlGravity(mGravity);
    }
    helper.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleTypeIndex));
    if (maxEms != -1) {
      helper.setMaxEms(maxEms);
    } else {
      if (maxWidth != Integer.MAX_VALUE) {
        helper.setMaxWidth((int) (maxWidth * mScaleFactor));
      }
      if (maxHeight != Integer.MAX_VALUE) {
        helper.setMaxHeight((int) (maxHeight * mScaleFactor));
      }
    }
    // Padding and corner radii are multiplied by the scale factor here, not in the setters, so the
    // setters can run before the scale is known.
    helper.setPadding(0, padding * mScaleFactor);
    helper.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
    helper.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
    helper.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
    helper.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
    helper.setTextColor(textColor);
    // 将样式位转换为画笔标志
    int pf = Paint.ANTI_ALIAS_FLAG;
    if ((paintFlags & 1) != 0) {
      pf |= Paint.FAKE_BOLD_TEXT_FLAG;
    }
    if ((paintFlags & 8) != 0) {
      pf |= Paint.STRIKE_THRU_TEXT_FLAG;
    }
    if ((paintFlags & 4) != 0) {
      pf |= Paint.UNDERLINE_TEXT_FLAG;
    }
    helper.setPaintFlags(pf);
    // Bit 2 is not a paint flag, so it is applied as a bold-italic typeface instead.
    if ((paintFlags & 2) != 0) {
      helper.setTypeface(null, Typeface.BOLD_ITALIC);
    }
    // The default of 0 leaves the widget's line count untouched.
    if (maxLines > 0) {
      helper.setLines(maxLines);
    }
    // ellipsizeMode is used as an index into TruncateAt.values(), so the default 0 selects the
    // first constant, and a value past the enum's length throws ArrayIndexOutOfBoundsException.
    if (ellipsizeMode >= 0) {
      helper.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeMode]);
    }
    // 将对齐位转换为 Android 的 Gravity
    int gravity = 0;
    if ((mGravity & 1) != 0) {
      gravity |= Gravity.LEFT;
    } else if ((mGravity & 2) != 0) {
      gravity |= Gravity.RIGHT;
    } else if ((mGravity & 4) != 0) {
      gravity |= Gravity.CENTER_HORIZONTAL;
    }
    if ((mGravity & 8) != 0) {
      gravity |= Gravity.TOP;
    } else if ((mGravity & 0x10) != 0) {
      gravity |= Gravity.BOTTOM;
    } else if ((mGravity & 0x20) != 0) {
      gravity |= Gravity.CENTER_VERTICAL;
    }
    helper.setGravity(gravity);
    helper.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
    // Null or empty text is replaced by an empty string, so setRealText always receives a non-null
    // string from here.
    if (!TextUtils.isEmpty(realText)) {
      setRealText(realText);
    } else {
      setRealText("");
    }
  }

  @Override
  public boolean setAttribute(int key, String value) {
    // Keys the superclass accepts are never seen by the branches below.
    boolean ret = super.setAttribute(key, value);
    if (ret) {
      return ret;
    }
    if (3556653 == key) {
      // Expression values are deferred to the view cache for later binding; literal values are
      // kept in a field.
      if (Utils.isEL(value)) {
        mViewCache.put(this, 3556653, value, 2);
      } else {
        realText = value;
      }
    } else if (-675792745 == key) {
      // 仅标记为已处理，不保存值
    } else if (-1003668786 == key) {
      mViewCache.put(this, key, value, 1);
    } else if (-1063571914 == key) {
      mViewCache.put(this, key, value, 3);
    } else if (-1048634236 == key) {
      mViewCache.put(this, key, value, 8);
    } else if (-515807685 == key) {
      mViewCache.put(this, key, value, 1);
    } else if (realTextAttrId == key) {
      if (Utils.isEL(value)) {
        mViewCache.put(this, key, value, 2);
      } else {
        backgroundUrl = value;
      }
    } else if (clickAttrId == key) {
      if (Utils.isEL(value)) {
        mViewCache.put(this, key, value, 2);
      }
    } else if (backgroundUrlAttrId == key) {
      mViewCache.put(this, key, value, 3);
    }  else if (backgroundColorAttrId == key) {
      mViewCache.put(this, key, value, 3);
    } else if (firstTextAttrId == key) {
      if (Utils.isEL(value)) {
        mViewCache.put(this, key, value, 2);
      } else {
        firstText = value;
      }
    } else if (secondTextAttrId == key) {
      if (Utils.isEL(value)) {
        mViewCache.put(this, key, value, 2);
      } else {
        secondText = value;
      }
    } else if (thirdTextAttrId == key) {
      if (Utils.isEL(value)) {
        mViewCache.put(this, key, value, 2);
      } else {
        thirdText = value;
      }
    } else if (fourthTextAttrId == key) {
      if (Utils.isEL(value)) {
        mViewCache.put(this, key, value, 2);
      } else {
        fourthText = value;
      }
    } else {
      // Unmatched keys return the superclass result, which is false at this point.
      return ret;
    }
    return true;
  }

  @Override
  public boolean setRPAttribute(int key, int value) {
    boolean ret = super.setRPAttribute(key, value);
    if (ret) {
      return ret;
    }
    ret = true;
    if (-1003668786 == key) {
      // RP values go through rp2px; this overload covers padding, max width, max height and line
      // height.
      padding = rp2px(value);
    } else if (400381634 == key) {
      maxWidth = rp2px(value);
    } else if (-906066005 == key) {
      maxHeight = rp2px(value);
    } else if (-515807685 == key) {
      lineHeight = rp2px(value);
    } else {
      ret = false;
    }
    return ret;
  }

  @Override
  public boolean setRPAttribute(int key, float value) {
    boolean ret = super.setRPAttribute(key, value);
    if (ret) {
      return ret;
    }
    ret = true;
    if (-1003668786 == key) {
      // The float RP overload handles only padding and line height; other keys fall through to
      // false.
      padding = rp2px(value);
    } else if (-515807685 == key) {
      lineHeight = rp2px(value);
    } else {
      ret = false;
    }
    return ret;
  }

  @Override
  public boolean setAttribute(int key, int value) {
    boolean ret = super.setAttribute(key, value);
    if (ret) {
      return ret;
    }
    if (-1003668786 == key) {
      // Dimension keys are converted from dp with Utils.dp2px; the other values are stored raw and
      // take effect in onParseValueFinished.
      padding = Utils.dp2px(value);
    } else if (-1063571914 == key) {
      textColor = value;
    } else if (-1048634236 == key) {
      paintFlags = value;
    } else if (102977279 == key) {
      maxLines = value;
    } else if (1554823821 == key) {
      ellipsizeMode = value;
    } else if (506010071 == key) {
      htmlEnabled = value > 0;
    } else if (-667362093 == key) {
      lineSpacingMultiplier = value;
    } else if (-1118334530 == key) {
      lineSpacingExtra = value;
    } else if (390232059 == key) {
      // This key goes straight to the widget, unlike maxLines, which is applied through setLines
      // only when parsing finishes.
      helper.setMaxLines(value);
    } else if (-515807685 == key) {
      lineHeight = Utils.dp2px(value);
    } else if (400381634 == key) {
      maxWidth = Utils.dp2px(value);
    } else if (-906066005 == key) {
      maxHeight = Utils.dp2px(value);
    } else if (-1081163577 == key) {
      maxEms = value;
    } else if (-1877911644 == key) {
      scaleTypeIndex = value;
    } else if (backgroundColorAttrId == key) {
      backgroundColor = value;
    } else if (backgroundUrlAttrId != key) {
      return ret;
    }
    return true;
  }

  @Override
  public boolean setAttribute(int key, float value) {
    boolean ret = super.setAttribute(key, value);
    if (ret) {
      return ret;
    }
    ret = true;
    switch (key) {
      case -667362093:
        lineSpacingMultiplier = value;
        break;
      case -1118334530:
        lineSpacingExtra = value;
        break;
      case -1003668786:
        // The float is rounded before dp conversion, so 2.6 becomes 3 dp.
        padding = Utils.dp2px(Math.round(value));
        break;
      case 506010071:
        // Any positive value turns HTML parsing on.
        htmlEnabled = value > 0;
        break;
      case -515807685:
        lineHeight = Utils.dp2px(value);
        break;
      default:
        ret = false;
        break;
    }
    return ret;
  }

  public void setRealText(String text) {
    CharSequence cs;
    if (htmlEnabled) {
      cs = Html.fromHtml(text);
    } else {
      cs = text;
    }
    if (!Float.isNaN(lineHeight)) {
      // The builder is created once and reused on later calls.
      if (lineHeightText == null) {
        lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
      }
      // The stored line height is scaled here; for example 20 px with a scale factor of 1.5 gives
      // 30.
      lineHeightText.setContent(cs, lineHeight * mScaleFactor);
      helper.setText(lineHeightText);
    } else {
      helper.setText(cs);
    }
  }

  public static class NativeTextViewBuilder implements IBuilder {

    @Override
    public ViewBase build(VafContext context, ViewCache viewCache) {
      return new NativeTextView(context, viewCache);
    }

  }

  public void bindAd(final AdItem adItem) {
    // Each early return leaves the text and background unchanged.
    if (adItem == null) {
      return;
    }

    if (mContext == null) {
      return;
    }

    Context context = mContext.forViewConstruction();
    if (context == null) {
      return;
    }

    // Status 1, 2 and 4 pick the matching configured text. Status 3 prefers the material's extras
    // when the material is eligible, and otherwise uses the third text. Any other status leaves
    // the text empty.
    int strId = AdDisplayUtils.getDeliveryStatus(context, adItem);

    String txtValue = "";
    if (strId == 1) {
      txtValue = firstText;
    } else if (strId == 2) {
      txtValue = secondText;
    } else if (strId == 3) {
      final AdConfig app = adItem.getMaterial();
      if (AdDisplayUtils.isVivoPhoneEligible(app)) {
        if (app != null) {
          String tempValue = app.getExtras();
          if (!TextUtils.isEmpty(tempValue)) {
            txtValue = tempValue;
          }
        }
      }
      // 没有配置文案，则使用默认文案。
      if (com.vivo.advv.TextUtils.isEmpty(txtValue)) {
        txtValue = thirdText;
      }
    } else if (strId == 4) {
      txtValue = fourthText;
    }

    // realText is updated so that a later onParseValueFinished shows the same text.
    realText = txtValue;

    // 没有图片时设置背景色，否则加载背景图片
    String url = backgroundUrl;
    int defaultBgColor = backgroundColor;
    // A background color of 0 counts as unset, so a parsed fallback color is used instead.
    if (defaultBgColor == 0) {
      defaultBgColor = ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 123));
    }
    // A final copy is needed so the anonymous listener can capture the color.
    final int finalDefaultBgColor = defaultBgColor;
    if (com.vivo.advv.TextUtils.isEmpty(url)) {
      helper.setTvBg(finalDefaultBgColor);
    } else {
      ImageLoader.getInstance().load(url, new ImageLoadListener() {
        @Override
        public void onBitmapLoaded(String requestUrl, Bitmap bitmap) {
          super.onBitmapLoaded(requestUrl, bitmap);
          // The background color is cleared to 0 before the image is set, so the color does not
          // show through the image.
          getNativeText(NativeTextView.this).setTvBg(0);
          getNativeText(NativeTextView.this).setPicBg(bitmap);
        }

        @Override
        public void onBytesLoaded(String requestUrl, byte[] bytes, File file) {
          super.onBytesLoaded(requestUrl, bytes, file);
          getNativeText(NativeTextView.this).setTvBg(0);
          getNativeText(NativeTextView.this).setPicData(bytes, file);
        }

        @Override
        public void onLoadError(VivoAdError error) {
          // If the load fails, the fallback color is used, the same as when no URL is set.
          getNativeText(NativeTextView.this).setTvBg(finalDefaultBgColor);
        }
      });
    }

    // The text is set right away, without waiting for the background image to load.
    setRealText(txtValue);

  }
}
