/*
 * Makes sure a registered ad's image is decoded and its pixel size is recorded in the extras of
 * the slot's AdInfo. It looks up the slot by the AdInfo instance and picks one of four cases. If
 * no slot exists, it reports a failure. If the slot lists image URLs, it loads the first one
 * through ImageLoader. If the slot already holds a bitmap, it copies that bitmap's size. If the
 * slot has no click URL, no deep link and does not match the package name, it reports an event.
 */
package app.config.ad.store;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import guard.strings.strings.codec.codec.ConfigParser;
import guard.strings.strings.codec.codec.TextDecoder;
import app.config.ad.model.AdCacheManager;
import app.config.ad.model.AdInfo;
import app.config.base.data.media.AdSlot;
import app.config.base.data.media.ImageLoader;
import app.config.base.log.Logger;

public class NativeImageLoader {

    public static void load(AdInfo ad) {
        if (ad == null) return;

        // Finds the slot only if the exact same AdInfo object was registered, because the map
        // compares keys by identity.
        AdSlot  adSlot = AdCacheManager.getInstance().getSlot(ad);
        if (adSlot == null) {
            ad.trackFailure(TextDecoder.decode(new byte[]{}, 96),
                TextDecoder.decode(new byte[]{}, 108), "", "");
        } else if (adSlot.getImages() != null && adSlot.getImages().size() > 0) {
            // Only the first listed URL is loaded; any further images are ignored.
            String imageUrl = adSlot.getImages().get(0);
            ImageLoader.getImageLoader()
                .loadImage(AdCacheManager.getInstance().getApplication(), imageUrl,
                    new ImageLoader.ImageLoadListener() {
                        @Override
                        public void onImageLoaded(String url, Bitmap cachedOrNewBitmap) {
                            // Only the first bitmap is kept. If the slot already has one, both the
                            // bitmap and the extras stay unchanged.
                            if (cachedOrNewBitmap != null && adSlot.getBitmap() == null) {
                                adSlot.setBitmap(cachedOrNewBitmap);
                                AdInfo  adInfo = adSlot.getAdInfo();
                                if(adInfo != null) {
                                    // The size is written to the slot's own AdInfo, which need not
                                    // be the ad object that was passed in.
                                    HashMap<String, String> extrasMap = adInfo.getExtras();
                                    if(null != extrasMap) {
                                        String width = String.valueOf(cachedOrNewBitmap.getWidth());
                                        extrasMap.put(ConfigParser.decode(new byte[]{}, 4), width);
                                        String height = String.valueOf(cachedOrNewBitmap.getHeight());
                                        extrasMap.put(ConfigParser.decode(new byte[]{}, 229), height);
                                        String slotInfo = ConfigParser.decode(new byte[]{}, 97) +ad.getType() 
                                            + ConfigParser.decode(new byte[]{}, 239) +ad.getSlotId();
                                        Logger.log(ConfigParser.decode(new byte[]{}, 4), slotInfo);
                                        String params = ConfigParser.decode(new byte[]{}, 252) + cachedOrNewBitmap.getWidth() 
                                            + ConfigParser.decode(new byte[]{}, 138) +cachedOrNewBitmap.getHeight();
                                        Logger.log(ConfigParser.decode(new byte[]{}, 151),params);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onImageFailed(String url, String message) {
                            String params = ConfigParser.decode(new byte[]{}, 107) + url 
                                + ConfigParser.decode(new byte[]{}, 120) + message;
                             // A load failure is recorded with track, not trackFailure, so it does
                             // not carry the failure marker.
                             ad.track(ConfigParser.decode(new byte[]{}, 107), params, "", "");

                        }
                    });

        } else if (adSlot.getBitmap() != null) {
            // This case is reached only when the slot has no image list, because the image check
            // comes first.
            AdInfo  adInfo = adSlot.getAdInfo();
            if(adInfo != null) {
                HashMap<String, String> extrasMap = adInfo.getExtras();
                if(null != extrasMap) {
                    String width = String.valueOf(adSlot.getBitmap().getWidth());
                    extrasMap.put(TextDecoder.decode(new byte[]{}, 230), width);
                    String height = String.valueOf(adSlot.getBitmap().getHeight());
                    extrasMap.put(TextDecoder.decode(new byte[]{}, 214), height);
                }
            }
        } else if (TextUtils.isEmpty(adSlot.getClickUrl())
                && adSlot.getDeepLink() == null
                && !TextUtils.equals(adSlot.getPackageName(), ConfigParser.decode(new byte[]{}, 115))) {
            // Reached only when the slot has no images, no bitmap, an empty click URL and a null
            // deep link.
            ad.track(ConfigParser.decode(new byte[]{}, 2), TextDecoder.decode(new byte[]{}, 169), "", "");
        }
    }
}
