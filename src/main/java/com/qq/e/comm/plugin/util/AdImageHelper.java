/*
 * Chooses an image source for an ad type and hands it to the shared image loader. getImageUrl
 * sorts the type into one of three groups, reads that group's setting through the settings
 * manager, and falls back to a built-in per-group value when the setting is missing or empty.
 * loadImage feeds that result to ImageLoader, which does the download off the main thread.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AdImageHelper {
  // Image source for an ad type: the server setting if present, otherwise a built-in default
  public static String getImageUrl(com.qq.e.comm.plugin.adcore.AdType adType) {
    String clsStr;
    // Groups by ordinal()+1: ordinals 0–1 share one key, ordinals 3–6 share another, and every
    // other ordinal (2 included, since there is no case 3) takes the default branch.
    switch (adType.ordinal() + 1) {
      case 1:
      case 2:
        clsStr=StringDecoder.decode(new byte[]{}, 247);
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        clsStr=StringDecoder.decode(new byte[]{}, 19);
        break;
      default:
        clsStr=StringDecoder.decode(new byte[]{}, 186);
        break;
    }
    String string=null;
    SM sm = GDTADManager.getInstance().getSM();
    // The setting key is the group's prefix followed by a shared suffix; with no settings manager,
    // string stays null and the fallback below applies.
    if (sm != null)
      string= sm.getString(clsStr+TextDecoder.decode(new byte[]{}, 100));
    // isEmpty treats null and "" alike, so an empty server value also falls back to the built-in
    // source.
    if (TextUtils.isEmpty(string)) {
      switch (adType.ordinal() + 1) {
        case 1:
        case 2:
          string=StringDecoder.decode(new byte[]{}, 81);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
          string=TextDecoder.decode(new byte[]{}, 153);
          break;
        default:
          string=StringDecoder.decode(new byte[]{}, 50);
          break;
      }
    }
    return string;
  }

  public static void loadDefaultImage(ImageView imageView) {
    // Always loads one fixed source, whatever the settings say.
    com.qq.e.comm.plugin.v.ImageLoader.getInstance().load(StringDecoder.decode(new byte[]{}, 4),imageView);
  }

  /**
   * No load starts for a null view or an empty source; the null-view case is also rejected inside
   * ImageLoader.load.
   */
  public static void loadImage(ImageView imageView, com.qq.e.comm.plugin.adcore.AdType adType) {
    String imageSource=getImageUrl(adType);
    if (imageView != null && !TextUtils.isEmpty(imageSource))
      com.qq.e.comm.plugin.v.ImageLoader.getInstance().load(imageSource,imageView);
  }
}
