/*
 * Turns the native ad SDK's load, no-ad, click and show callbacks into calls on one NativeAdSlot.
 * On a load, the first NativeResponse is copied into a new AdHolder: mark image, icon, title,
 * description, button text, and either images or a video view, chosen by the response's material
 * mode. The holder is then attached to the slot and stored in the manager's mNativeBeans, keyed by
 * the slot's video listener. An empty result, missing images or an SDK no-ad error ends in an
 * error on the slot instead, while clicks and shows are passed straight to the slot.
 */
package ad.reward;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import AdTypes.Sdk.internal.internal.reward.AdConfig;
import AdTypes.Sdk.internal.reward.NativeAdHelpers.ImageLoader;
import AdTypes.Sdk.internal.reward.util.Logger;
import AdTypes.Sdk.reward.NativeAdTypes.AdHolder;
import AdTypes.Sdk.reward.internal.NativeAdContext;
import AdTypes.Sdk.reward.internal.NativeAdSlot;
import guard.strings.strings.codec.codec.StringPool;
import guard.strings.strings.codec.codec.Strings;

/**
 * One instance serves one slot. The exposure and click listeners built below receive this
 * instance, so they reach the slot and the manager through its public final fields.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final NativeAdSlot adSlot;
    public final NativeAdManager nativeAdManager;

    public NativeAdLoadListener(NativeAdManager nativeAdManager, NativeAdSlot slot) {
        this.nativeAdManager = nativeAdManager;
        adSlot = slot;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The slot is marked loaded before the list is checked, so this also happens when the load
        // later ends in notifyError.
        adSlot.markLoaded();
        if (list != null && list.size() > 0) {
            // only the first response is used
            final NativeResponse response = list.get(0);
            AdHolder adHolder = new AdHolder(NativeAdContext.getInstance().getApplication(), adSlot);
            // The mark image is fetched asynchronously. On success the bitmap is set on the
            // holder, which may already be attached by then; a failure is only logged.
            if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
                ImageLoader.getInstance().loadImage(NativeAdContext.getInstance().getApplication(), response.getAdMarkUrl(), new ImageLoader.ImageCallback() {
                    @Override
                    public void onSuccess(String path, Bitmap bitmap) {
                        adHolder.setImage(bitmap);
                    }

                    @Override
                    public void onFail(String url, String error) {
                        Log.e(Strings.decode(new byte[]{}, 55), Strings.decode(new byte[]{}, 77));
                    }
                });
            }
            String iconUrl = response.getIconUrl();
            // Only null skips the icon, so an empty string still reaches loadIcon, unlike the mark
            // URL, which is checked with TextUtils.isEmpty.
            if (iconUrl != null) {
                adHolder.loadIcon(iconUrl);
            }
            adHolder.bindResponse(response);
            adHolder.setTitle(response.getTitle());
            adHolder.setDesc(response.getDesc());
            // App status 0 and 1 each get their own button text; any other value, such as 2, falls
            // to the default text.
            switch (response.getAPPStatus()) {
                case 0:
                    adHolder.setButtonText(StringPool.decode(new byte[]{}, 119));
                    break;
                case 1:
                    adHolder.setButtonText(Strings.decode(new byte[]{}, 42));
                    break;
                default:
                    adHolder.setButtonText(StringPool.decode(new byte[]{}, 102));
                    break;
            }
            // Both listeners are set before the mode switch, so they are in place even on the
            // branches that return early.
            adSlot.setExposureListener(new NativeAdExposureListener(this));
            adHolder.setClickListener(new NativeAdClickListener(this, adHolder));


            // Mode 1 requires at least one image URL and mode 4 shows a video with optional
            // images. Every other mode goes through the default branch.
            switch (response.getMaterialMode()) {
                case 1:
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0) {
                        // The label follows the image count: three URLs take the first label and
                        // exactly one takes the second.
                        if ((response.getImgUrl()).size() > 1) {
                            adHolder.setLabel(Strings.decode(new byte[]{}, 126));
                        } else if ((response.getImgUrl()).size() == 1) {
                            adHolder.setLabel(Strings.decode(new byte[]{}, 245));
                        }
                        adHolder.setImages(response.getImgUrl());
                    } else {
                        // With no image URLs the slot is told the image is empty and the method
                        // returns, so the holder is neither attached nor stored in mNativeBeans.
                        adSlot.setEmptyImage(Strings.decode(new byte[]{}, 131), Strings.decode(new byte[]{}, 234));
                        return;
                    }
                    Logger.report(StringPool.decode(new byte[]{}, 73), (Strings.decode(new byte[]{}, 14) +
                                    adSlot.getVideoListener()));
                    adSlot.attach(adHolder);
                    break;
                case 4:
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0
                            && response.getImgUrl().get(0) != null) {
                        adHolder.setImages(response.getImgUrl());
                    }
                    adHolder.setLabel(StringPool.decode(new byte[]{}, 70));
                    // The video view is built from AdConfig's application, while the holder above
                    // was built from NativeAdContext's.
                    final NativeVideoView nativeVideo = new NativeVideoView(AdConfig.getInstance().getApplication());
                    adHolder.addVideoView(nativeVideo);
                    // Each media callback logs, then forwards the event only when the holder
                    // currently has a video listener. onVideoStart sends both onVideoLoad and
                    // onVideoAdStartPlay.
                    nativeVideo.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            Logger.report(Strings.decode(new byte[]{}, 59), StringPool.decode(new byte[]{}, 137));
                            if (adHolder.getVideoListener() != null) {
                                adHolder.getVideoListener().onVideoLoad();
                                adHolder.getVideoListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            Logger.report(Strings.decode(new byte[]{}, 4), StringPool.decode(new byte[]{}, 249));
                            if (adHolder.getVideoListener() != null) {
                                adHolder.getVideoListener().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.report(Strings.decode(new byte[]{}, 148), StringPool.decode(new byte[]{}, 53));
                            if (adHolder.getVideoListener() != null) {
                                adHolder.getVideoListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            Logger.reportVideo(StringPool.decode(new byte[]{}, 28), StringPool.decode(new byte[]{}, 102));
                            if (adHolder.getVideoListener() != null) {
                                adHolder.getVideoListener().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            // Caching is only logged; nothing is forwarded to the holder's
                            // listener.
                            Logger.reportVideo(Strings.decode(new byte[]{}, 80), Strings.decode(new byte[]{}, 48));
                        }

                        @Override
                        public void onVideoError(VivoAdError error) {
                            // The SDK's error code and message are logged and then passed on
                            // unchanged to the listener's onError.
                            Logger.reportVideo(StringPool.decode(new byte[]{}, 26), StringPool.decode(new byte[]{}, 236) + error.getCode() + Strings.decode(new byte[]{}, 124) + error.getMsg());
                            if (adHolder.getVideoListener() != null) {
                                adHolder.getVideoListener().onError(error.getCode(), error.getMsg());
                            }
                        }
                    });
                    Logger.report(Strings.decode(new byte[]{}, 55), (Strings.decode(new byte[]{}, 130) +
                                    adSlot.getVideoListener()));
                    adSlot.attach(adHolder);
                    break;
                default:
                    // For one slot type a label is set here first; it is replaced below whenever
                    // at least one image URL exists.
                    if (TextUtils.equals(adSlot.getType(), Strings.decode(new byte[]{}, 76))) {
                        adHolder.setLabel(Strings.decode(new byte[]{}, 129));
                    }
                    // A missing list, an empty list or a null first URL is an error unless the
                    // slot is of the other checked type, in which case the holder is attached
                    // without images.
                    if (response.getImgUrl() == null || response.getImgUrl().size() <= 0 || response.getImgUrl().get(0) == null) {
                        if (!TextUtils.equals(adSlot.getType(), Strings.decode(new byte[]{}, 38))) {
                            Logger.report(Strings.decode(new byte[]{}, 248), Strings.decode(new byte[]{}, 129));
                            adSlot.notifyError(StringPool.decode(new byte[]{}, 214), StringPool.decode(new byte[]{}, 236), "", "");
                            return;
                        }
                    } else {
                        if ((response.getImgUrl()).size() > 1) {
                            adHolder.setLabel(StringPool.decode(new byte[]{}, 39));
                        } else if ((response.getImgUrl()).size() == 1) {
                            adHolder.setLabel(StringPool.decode(new byte[]{}, 105));
                        }
                        adHolder.setImages(response.getImgUrl());
                    }
                    Logger.report(Strings.decode(new byte[]{}, 30), (
                            (Strings.decode(new byte[]{}, 173) + adSlot.getVideoListener())));
                    adSlot.attach(adHolder);
                    break;
            }
            // Only the branches that attach reach this line. The holder is stored under the slot's
            // video listener, the same object whose value was logged before attach.
            nativeAdManager.mNativeBeans.put(adSlot.getVideoListener(), adHolder);
            return;
        }
        // A null or empty list ends here with an error on the slot, after markLoaded has already
        // run.
        Logger.report(StringPool.decode(new byte[]{}, 125), StringPool.decode(new byte[]{}, 92));
        adSlot.notifyError(Strings.decode(new byte[]{}, 35), Strings.decode(new byte[]{}, 220), "", "");
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.reportEvent(Strings.decode(new byte[]{}, 142), Strings.decode(new byte[]{}, 244) + error.getErrorCode()
                + Strings.decode(new byte[]{}, 154) + error.getErrorMsg());
        // The integer code becomes text by concatenation, so a code of 5 becomes "5", and it is
        // passed along with the message. The second argument is left empty.
        adSlot.notifyError(Strings.decode(new byte[]{}, 27), "", error.getErrorCode() + "", error.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.reportEvent(StringPool.decode(new byte[]{}, 210), StringPool.decode(new byte[]{}, 117));
        // The click is logged and handed to the slot; the response argument is not used.
        adSlot.performClick();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.reportEvent(Strings.decode(new byte[]{}, 86), StringPool.decode(new byte[]{}, 191));
        // The show is logged and handed to the slot; the response argument is not used here
        // either.
        adSlot.onAdShown();
    }
}
