/*
 * Drives a template-built ad card that switches between a media view and a blurred image
 * background, and fills its detail, rating and click widgets. bindViews looks up each widget by
 * name in the template tree, keeping a field null when the lookup fails or returns another type;
 * every later method checks those fields before use. bindAdData stores the ad item and may start
 * loading a cover image, which is blurred and kept in backgroundBitmap for showBackground to draw
 * later. showBackground and showAdView toggle between the background and the media view, and the
 * remaining public methods pass playback calls through to the media view.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.nativeview.widget.AdMediaView;
import com.vivo.mobilead.unified.base.nativeview.NativeTextView;
import com.vivo.mobilead.unified.base.nativeview.ScoreView;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardAdView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Not synchronized; the blur callback writes backgroundBitmap, which showBackground reads, so a
 * background shown before the blur finishes uses the disk cache or asset fallback instead.
 */
public class AdBackgroundController {
    // Visibility values used by ViewBase
    private static final int VISIBILITY_INVISIBLE = 0;
    private static final int VISIBILITY_VISIBLE = 1;
    private static final int VISIBILITY_GONE = 2;

    private Context context;
    private AdItem adModel;
    private AdMediaView webView;
    private ViewBase topContainer;
    private ViewBase backgroundView;
    private NativeImage imageView;
    private NativeTextView downloadView;
    public NativeText clickView;
    private ScoreView ratingBar;
    private NativeText ratingText; 
    private ViewBase ratingContainer;
    private NativeText extraText; 
    private NativeImage iconImage; 
    private Bitmap backgroundBitmap;
    private NativeText titleText;
    
    /**
     * index, position, source and backUrlInfo are only stored here and handed unchanged to the
     * media view by startAd.
     */
    private BackUrlInfo backUrlInfo;
    private int index;
    private int position;
    private String source;

    public AdBackgroundController(Context context) {
        this.context = context;
    }

    /**
     * A null root returns without touching any field, so a later call with a real root is still
     * needed. The widget names come from StringDecoder or StringDecoder2 calls and must match the
     * names used in the template.
     */
    public void bindViews(final RewardAdView rewardView, ViewBase root) {
        if (root == null) return;
        
        topContainer = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 224));
        backgroundView = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 77));

        // Both the top container and the background start hidden; showBackground or showAdView
        // makes them visible later.
        if (topContainer != null) topContainer.setVisibility(VISIBILITY_INVISIBLE);
        if (backgroundView != null) backgroundView.setVisibility(VISIBILITY_INVISIBLE);

        ViewBase video = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 225));
        // The instanceof checks leave the field null when the named view is absent or of another
        // type, so a template without a media view turns every playback method into a no-op.
        if (video instanceof AdMediaView) {
            this.webView = (AdMediaView) video;
        }

        // Title, cover image and the hidden tail view are looked up inside this group only, so
        // they are skipped when the group is absent.
        ViewBase detailGroup = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 199));
        if (detailGroup != null) {
            ViewBase title = detailGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 220));
            if (title instanceof NativeText) {
                this.titleText = (NativeText) title;
            }
            ViewBase image = detailGroup.findViewBaseByName(StringDecoder.decode(new byte[]{}, 37));
            if (image instanceof NativeImage) {
                this.imageView = (NativeImage) image;
            }
            ViewBase tail = detailGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 209));
            if (tail != null) {
                tail.setVisibility(VISIBILITY_GONE);
            }
        }

        ViewBase clickViewTemp = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 133)); 
        if (clickViewTemp instanceof NativeText) {
            clickView = (NativeText) clickViewTemp;
            // The final local lets the anonymous listener below read the click text's state.
            com.vivo.advv.vaf.virtualview.view.text.NativeText finalInteraction = clickView;
            View nativeTextView = clickView.getNativeView();
            if (nativeTextView != null) {
                // Consume touches only while the click text is clickable
                nativeTextView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clickability is read again on every event, so a change after binding
                        // takes effect on the next touch.
                        boolean clickable = finalInteraction.isClickable() || finalInteraction.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Returning the flag on ACTION_DOWN claims the gesture only when
                            // clickable; otherwise the event falls through to the view's own touch
                            // handling.
                            return clickable;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The click is handled on ACTION_UP; moves, cancels and non-clickable
                            // ups return false and trigger nothing.
                            if (clickable) {
                                if (rewardView != null) {
                                    rewardView.handleClick();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A template that already supplies click text keeps it; only an empty text gets the
            // default.
            if (com.vivo.advv.TextUtils.isEmpty(finalInteraction.getText())) {
                finalInteraction.setText(StringDecoder.decode(new byte[]{}, 188));
            }
        }

        ViewBase dl = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 250)); 
        if (dl instanceof NativeTextView) {
            downloadView = (NativeTextView) dl;
        }

        ViewBase rb = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 29)); 
        if (rb instanceof ScoreView) {
            this.ratingBar = (ScoreView) rb;
        }
        
        ViewBase rt = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 230)); 
        if (rt instanceof NativeText) {
            this.ratingText = (NativeText) rt;
        }
        
        ViewBase et = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 150)); 
        if (et instanceof NativeText) {
            this.extraText = (NativeText) et;
        }
        
        ViewBase ii = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 157)); 
        if (ii instanceof NativeImage) {
            this.iconImage = (NativeImage) ii;
        }
        
        // Stored without a type check because it is only hidden, never filled.
        this.ratingContainer = root.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 231)); 
    }

    /**
     * Must run before showBackground, startAd and bindContent, which read adModel; model must be
     * non-null since it is dereferenced here and in ensureImage.
     */
    public void bindAdData(AdItem model, String source, BackUrlInfo url, int index, int position) {
        this.adModel = model;
        this.backUrlInfo = url;
        this.source = source;
        model.getTypeLabel();
        this.index = index;
        this.position = position;

        // Runs last so that adModel is already set when the cover load reads it.
        ensureImage();
    }

    /**
     * A null bitmap hides the cover instead of keeping old content; the title is updated only for
     * a non-empty string, so an empty one keeps the template text.
     */
    public void setCoverAndTitle(String coverUrl, Bitmap bitmap) {
        if (bitmap != null) {
            if (imageView != null) imageView.setBitmap(bitmap);
        } else {
             if (imageView != null) imageView.setVisibility(VISIBILITY_GONE);
        }
        
        if (titleText != null && !TextUtils.isEmpty(coverUrl)) {
            titleText.setText(coverUrl);
        }
    }

    /**
     * The blurred cover is loaded only when the item's description is empty.
     */
    private void ensureImage() {
        if (TextUtils.isEmpty(adModel.getDesc())) {
             loadBlurCover(adModel);
        }
    }

    /**
     * Only material types 2, 8 and 12 load a cover, using the landing info's deep link as the
     * image key; any other type, or missing landing info, leaves backgroundBitmap null.
     */
    private void loadBlurCover(AdItem model) {
        int type = model.getMaterialType();
        AdItemInfo landingInfo = model.getLandingInfo();
        if (landingInfo == null) return;
        String url = landingInfo.getDeepLink(); 
        
        if (type == 2 || type == 8 || type == 12) { 
            // With the SDK flag set the image arrives asynchronously through ImageLoader;
            // otherwise it is read synchronously from the disk cache, which may return null and is
            // then ignored by applyBlurBackground.
            if (model.isSdkEnabled()) {
                ImageLoader.getInstance().load(url, new ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap loadedImage) {
                        applyBlurBackground(loadedImage);
                    }
                });
            } else {
                Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
                applyBlurBackground(bitmap);
            }
        }
    }

    /**
     * Missing report info or a status of 0 skips the blur, leaving showBackground to its
     * fallbacks.
     */
    private void applyBlurBackground(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (adModel.getReportInfo() == null) return;
        if (adModel.getReportInfo().getStatus() == 0) return;

        // Blur only images whose orientation does not match the screen
        boolean valid = false;
        if (DeviceInfo.isLandscape(context)) {
            // Example: on a portrait screen a 1080x1920 image fails the width >= height test and
            // is not blurred, while a 1920x1080 image passes; a square image passes on either
            // orientation.
            valid = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            valid = bitmap.getWidth() >= bitmap.getHeight();
        }
        
        if (valid) {
            BlurUtils.blur(bitmap, 1f, 20, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurredBitmap) {
                    // A non-Activity context counts as not finishing, so the result is stored in
                    // that case.
                    if (isActivityFinishing(AdBackgroundController.this, getContext(AdBackgroundController.this))) return;
                    if (blurredBitmap == null || blurredBitmap.isRecycled()) return;
                    // Only stores the bitmap; nothing is redrawn here, so the result shows up on
                    // the next showBackground call.
                    storeBackground(AdBackgroundController.this, blurredBitmap);
                }

                @Override
                public void onError() {
                    // A failed blur is only logged; backgroundBitmap keeps its previous value.
                    LogUtil.logError(StringDecoder.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 118));
                }
            });
        }
    }
    
    /**
     * The opposite of showAdView: background and top container visible, media view gone.
     */
    public void showBackground() {
        if (topContainer != null) topContainer.setVisibility(VISIBILITY_VISIBLE);
        if (backgroundView != null) backgroundView.setVisibility(VISIBILITY_VISIBLE);
        if (webView != null) webView.setVisibility(VISIBILITY_GONE);
        
        AdItemInfo landingInfo = adModel.getLandingInfo();
        // Uses the same deep-link key as loadBlurCover, so a cached unblurred image can stand in
        // when no blurred bitmap was stored.
        String blurMd5 = (landingInfo == null) ? "" : landingInfo.getDeepLink(); 
        
        Bitmap bitmap = null;
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            bitmap = backgroundBitmap;
        } else if (!TextUtils.isEmpty(blurMd5)) {
            bitmap = DiskCache.getInstance().getBitmap(blurMd5);
        }
        
        // The asset image is the last fallback; if it also decodes to null, nothing is drawn.
        if (bitmap == null) {
             bitmap = com.vivo.mobilead.util.AssetImageLoader.decodeBitmap(context, StringDecoder2.decode(new byte[]{}, 34));
        }

        if (bitmap != null) {
            // Tile the image when its orientation does not fit the screen
            Paint paint = null;
            boolean landscape = DeviceInfo.isLandscape(context);
            if (landscape) {
                // Example: on a landscape screen an 800x600 image fails height >= width and is set
                // as a plain background image, while a 600x800 or square one is drawn as a
                // repeating shader.
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                     paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // The shader paint and the plain image are alternatives; only one is applied to the
            // background per call.
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                     backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Uses the context argument for asset loading, not the stored field. Returns early before
     * bindAdData has run.
     */
    public void bindContent(Context context) {
        if (adModel == null) return;
        
        AdInfo info = adModel.getReportInfo();
        if (info != null) {
            // Rating is kept between 4 and 5
            float rating = 4.0f;
            if (info != null) {
                 float value = info.getRating();
                 // Examples: 3.2 gives 4.0, 4.6 stays 4.6 and 5.8 is clamped to 5.0; a NaN value
                 // passes both checks and is used as is.
                 if (!(value < 4.0f)) rating = value;
                 if (rating > 5.0f) rating = 5.0f;
            }
            
            if (ratingBar != null) ratingBar.setScore(rating);
            // Rating and developer texts are filled only when the template left them empty, so
            // template text takes precedence.
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(String.valueOf(rating));
            }

            if (extraText != null && com.vivo.advv.TextUtils.isEmpty(extraText.getText())) {
                 String supplier = info.getDeveloper();
                 // The developer name gets the decoded suffix appended; an empty name leaves the
                 // text empty but visible.
                 if (!com.vivo.advv.TextUtils.isEmpty(supplier)) extraText.setText(supplier + StringDecoder2.decode(new byte[]{}, 120));
            }
            
            // The asset icon is applied only when the image has no source yet.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                 Drawable icon = com.vivo.mobilead.util.AssetImageLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 240));
                 iconImage.setImageDrawable(icon, true);
            }
            
        } else {
             // Without report info every rating-related widget is hidden, including the container,
             // instead of showing default values.
             if (ratingBar != null) ratingBar.setVisibility(VISIBILITY_GONE);
             if (ratingText != null) ratingText.setVisibility(VISIBILITY_GONE);
             if (ratingContainer != null) ratingContainer.setVisibility(VISIBILITY_GONE);
             if (extraText != null) extraText.setVisibility(VISIBILITY_GONE);
             if (iconImage != null) iconImage.setVisibility(VISIBILITY_GONE);
        }
    }

    /**
     * Passes the current adModel, which is null until bindAdData has run.
     */
    public void notifyDownloadView() {
        if (downloadView != null) {
            downloadView.bindAd(adModel);
        }
    }

    /**
     * Progress, sound, looping, pause, listener and lifecycle calls below are forwarded to the
     * media view and do nothing when bindViews found none.
     */
    public void setProgress(int progress) {
        if (webView != null) {
            webView.setProgress(progress);
        }
    }
    
    public void setSoundEnabled(boolean enabled) {
        if (webView != null) {
            webView.setSoundEnabled(enabled);
        }
    }
    
    /**
     * Hands over the values stored by bindAdData, so that call has to come first for the media
     * view to get real data.
     */
    public void startAd() {
        if (webView != null) {
            webView.bindAd(adModel, source, backUrlInfo, index, position);
        }
    }
    
    public void resumeAd() {
        if (webView != null) {
            webView.resume();
        }
    }
    
    public void pauseAd() {
         if (webView != null) {
            webView.pause();
        }
    }
    
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
    
    public void setAdListener(CardEventListener listener) {
        if (webView != null) {
            webView.setListener(listener);
        }
    }
    
    public void setAdLooping(boolean loop) {
        if (webView != null) {
            webView.setLooping(loop);
        }
    }
    
    public void setAdPaused(boolean paused) {
        if (webView != null) {
            webView.setPaused(paused);
        }
    }
    
    /**
     * Hides the background and rewinds the media to 0 before playing, so every call restarts
     * playback from the beginning.
     */
    public void showAdView() {
        if (topContainer != null) topContainer.setVisibility(VISIBILITY_VISIBLE);
        if (backgroundView != null) backgroundView.setVisibility(VISIBILITY_GONE);
        if (webView != null) {
            webView.setVisibility(VISIBILITY_VISIBLE);
            webView.seekTo(0);
            webView.play();
        }
    }
    
    /**
     * Has the same effect as showClickText.
     */
    public void showClickView() {
        if (clickView != null) clickView.setVisibility(VISIBILITY_VISIBLE);
    }
    
    public void hideTopView() {
        if (topContainer != null) topContainer.setVisibility(VISIBILITY_GONE);
    }
    
    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false, as does a missing container.
     */
    public boolean isTopViewVisible() {
        return topContainer != null && topContainer.getVisibility() == VISIBILITY_VISIBLE;
    }
    
    public boolean isClickViewVisible() {
        return clickView != null && clickView.getVisibility() == VISIBILITY_VISIBLE;
    }

    private Context getContext(AdBackgroundController controller) {
        return controller.context; 
    }
    
    /**
     * Only an Activity can report finishing; any other context returns false.
     */
    private boolean isActivityFinishing(AdBackgroundController controller, Context context) {
        if (context instanceof Activity) {
             return ((Activity)context).isFinishing();
        }
        return false;
    }
    
    /**
     * Writes the shared field that showBackground reads first and returns the same bitmap.
     */
    private Bitmap storeBackground(AdBackgroundController controller, Bitmap bitmap) {
        controller.backgroundBitmap = bitmap;
        return bitmap;
    }

    public void showClickText() {
         if (clickView != null) clickView.setVisibility(VISIBILITY_VISIBLE);
    }
}
