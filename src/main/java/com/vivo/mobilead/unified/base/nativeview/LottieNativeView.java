/*
 * Hosts a Lottie animation inside a virtual-view layout and turns taps, slides or device shakes on
 * it into calls on a ClickHandler. The setAttribute overloads store layout values in fields;
 * expression values are handed to the view cache instead. onParseValueFinished then packs those
 * fields into an AdSlotInfo with an AnimationConfig. It also posts a one-time background fetch of
 * the animation file and, for some interaction types, builds a ShakeManager. bindAd must run
 * afterwards, because it reads materialInfo, shakeManager, assetPath and clickHandler to load the
 * animation, attach the touch listener and set up an optional GestureHandler on a child view.
 */
package com.vivo.mobilead.unified.base.nativeview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSlotInfo;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.ad.model.ScaledRect;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.ShakeController;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.cache5.DownloadRequest;
import com.vivo.mobilead.cache5.HttpRequester;
import com.vivo.mobilead.cache5.RequestException;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.GestureHandler;
import com.vivo.mobilead.unified.base.vaf.VafUtils;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class LottieNativeView extends NativeViewBase {

    /**
     * Attribute ids are resolved once in the constructor; every setAttribute overload compares its
     * incoming key against these fields.
     */
    private int sourceAttrId;
    /**
     * Set only from a literal source value; it becomes the slot name used by the background
     * download and the key for the DiskCache lookup in bindAd.
     */
    private String assetPath;
    private int typeAttrId;
    /**
     * Stays -1 until a type attribute arrives; the three matches checks, the loop choice and the
     * touch listener all branch on it.
     */
    private int interactionType = -1;
    /**
     * Defaults used when the layout leaves out the matching attribute; onParseValueFinished copies
     * them into a new AnimationConfig, so a value set after that call is not used until it runs
     * again.
     */
    private long shakeDuration = 500L;
    private long shakeCooldown = 500L;
    private float shakeAmplitude = 10.0F;
    private float shakeFrequency = 15.0F;
    private float shakeOffset = 10.0F;
    private float shakeDistance = 5.0F;
    private float shakeDecay = 5.0F;
    private int durationAttrId;
    private int delayAttrId;
    private int amplitudeAttrId;
    private int shakeAttrId;
    private int offsetAttrId;
    private int extraAttrId;
    /**
     * Margin rectangle from the extra attribute; when present it is scaled in onParseValueFinished
     * and limits where a tap counts as a click.
     */
    private ScaledRect extraParams;
    private GestureHandler gestureHandler;

    private ClickHandler clickHandler;
    private int clickAttrId;
    private ShakeManager shakeManager;
    private LottieAnimView lottieView;
    private AdSlotInfo materialInfo;
    /**
     * Keeps the background download to a single post per instance, even if parsing finishes more
     * than once.
     */
    private boolean started;
    private int scaleAttrId;

    public LottieNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The LottieAnimView becomes the native view of this node, so every animation, touch and
        // shake call below goes to it.
        lottieView = new LottieAnimView(context.forViewConstruction());
        this.__mNative = lottieView;

        StringLoader sl = context.getStringLoader();
        // These lookups run in the constructor, so the ids are in place before any setAttribute
        // call compares keys against them.
        typeAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 133), false);
        sourceAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 241), false);
        durationAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 117), false);
        delayAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 197), false);

        amplitudeAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 38), false);
        shakeAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 156), false);
        offsetAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 191), false);
        extraAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 214), false);

        clickAttrId = sl.getStringId(StringDecoder2.decode(new byte[]{}, 65), false);
        scaleAttrId = sl.getStringId(StringDecoder.decode(new byte[]{}, 171), false);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        // The base class handles its own attributes first; the code below reads mScaleFactor
        // rather than the scaleFactor argument.
        super.onParseValueFinished(scaleFactor);
        // A fresh AdSlotInfo is built on each call, so it picks up every value set through the
        // setters since the last call.
        AdSlotInfo materialInfo = new AdSlotInfo();
        materialInfo.setAdType(interactionType);
        materialInfo.setSlotName(assetPath);
        if (extraParams != null) {
            // Applying the scale here means the getScaled values read later by the touch listener
            // use the current factor.
            extraParams.setScale(mScaleFactor);
            materialInfo.setSecondaryMaterial(extraParams);
        }

        AnimationConfig animationConfig = new AnimationConfig();
        animationConfig.setScale(mScaleFactor);
        // The field and setter names do not pair one to one. Frequency goes to sensitivity,
        // amplitude to max distance, cooldown to interval, offset to min distance, distance to
        // edge margin and decay to edge offset, so change both ends together.
        animationConfig.setSensitivity(shakeFrequency);
        animationConfig.setDurationMs(shakeDuration);
        animationConfig.setMaxDistance(shakeAmplitude);
        animationConfig.setIntervalMs(shakeCooldown);
        animationConfig.setMinDistance(shakeOffset);
        animationConfig.setEdgeMargin(shakeDistance);
        animationConfig.setEdgeOffset(shakeDecay);
        materialInfo.setAnimationConfig(animationConfig);
        // Stored in the field before the runnable is posted, because the runnable reads the field
        // and not this local.
        this.materialInfo = materialInfo;

        if (!started) {
            started = true;
            // The fetch runs on the handler thread, so network and disk work happen off the thread
            // that finished parsing.
            ThreadHelper.postToHandlerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Read through the outer field when the task runs, so a later
                    // onParseValueFinished call can replace the path first.
                    AdSlotInfo media = LottieNativeView.this.materialInfo;
                    if (media == null) {
                        return;
                    }

                    String path = media.getSlotName();
                    // A request is made only when the path is non-empty and the disk cache has no
                    // aux entry for it. An empty path or an already cached file skips the network
                    // entirely.
                    boolean needDownload = media != null && !TextUtils.isEmpty(path)
                            && !DiskCache.getInstance().hasAux(path);
                    if (needDownload) {
                        DownloadRequest request = new DownloadRequest(path, null);
                        HttpRequester requester = new HttpRequester(request);
                        // A RequestException is swallowed; a failed fetch only leaves the cache
                        // without the file.
                        try {
                            requester.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }

        lottieView.setType(materialInfo.getAdType());

        // The shake manager exists only for types that pass matchesInterstitial; startShake,
        // stopShake and bindAd each check it for null.
        if (isAppDownload()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setDuration(animationConfig.getDurationMs());
            shakeManager.setInterval(animationConfig.getIntervalMs());
            // The max distance is passed in its scaled form, while the edge margin and edge offset
            // pass through unscaled.
            shakeManager.setMaxDistance(animationConfig.getScaledMaxDistance());
            shakeManager.setSensitivity(animationConfig.getSensitivity());

            shakeManager.setEdgeMargin(animationConfig.getEdgeMargin());
            shakeManager.setEdgeOffset(animationConfig.getEdgeOffset());
            lottieView.setShakeManager(shakeManager);
        }
    }

    /**
     * The result is stored as returned, and both onParseValueFinished and the touch listener check
     * extraParams for null before using it.
     */
    private ScaledRect parseExtraParams(String value) {
        return VafUtils.parseMargin(mContext, value);
    }

    private int getInteraction() {
        return interactionType;
    }

    /**
     * Three predicates over interactionType. Taps need isEnabledClick, slides and gesture setup
     * need isInteractive, and shake setup needs isAppDownload.
     */
    public boolean isEnabledClick() {
        return AdSlotInfo.matchesSplash(interactionType);
    }

    public boolean isAppDownload() {
        return AdSlotInfo.matchesInterstitial(interactionType);
    }

    public boolean isInteractive() {
        return AdSlotInfo.matchesNative(interactionType);
    }

    // cached value types: 0 int, 1 float, 2 string
    @Override
    public boolean setAttribute(int key, String value) {
        // When the base class does not claim the key, an expression value (per Utils.isEL) is
        // cached with a type code so it is resolved later instead of now. A literal string is kept
        // only for the source key. Every recognized key except the extra key returns true, even
        // when its value was ignored.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == sourceAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceAttrId, value, 2);
                } else {
                    assetPath = value;
                }
            } else if (key == durationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationAttrId, value, 0);
                }
            } else if (key == delayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayAttrId, value, 0);
                }
            } else if (key == amplitudeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, amplitudeAttrId, value, 1);
                }
            } else if (key == shakeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeAttrId, value, 1);
                }
            } else if (key == extraAttrId) {
                // The extra key is parsed at once, is never cached, and returns the base result,
                // which is false here, unlike the other recognized keys.
                extraParams = parseExtraParams(value);
                return ret;
            } else if (key == clickAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, clickAttrId, value, 1);
                }
            } else if (key == scaleAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, scaleAttrId, value, 1);
                }
            } else {
                // Unknown keys report the base result, false.
                return ret;
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Integer literals go straight to fields. Type, duration and delay are the keys that the
        // string overload caches with type code 0 (int).
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                interactionType = value;
            } else if (key == durationAttrId) {
                shakeDuration = value;
            } else if (key == delayAttrId) {
                shakeCooldown = value;
            } else {
                return ret;
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Float literals for the keys cached with type code 1, plus the offset key, which is
        // converted from dp to pixels. The scale key fills shakeDecay and the click key fills
        // shakeDistance.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == amplitudeAttrId) {
                shakeAmplitude = value;
            } else if (key == shakeAttrId) {
                shakeFrequency = value;
            } else if (key == offsetAttrId) {
                shakeOffset = Utils.dp2px(value);
            } else if (key == scaleAttrId) {
                shakeDecay = value;
            } else if (key == clickAttrId) {
                shakeDistance = value;
            } else {
                return ret;
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        // A pixel offset is stored as is. setRPAttribute converts through rp2px and the float
        // overload through dp2px, so shakeOffset can arrive in three units.
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if (key == offsetAttrId) {
                shakeOffset = value;
            } else {
                return ret;
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // Only the offset key is handled here; other keys keep the base result.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == offsetAttrId) {
                shakeOffset = rp2px(value);
            } else {
                return ret;
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == offsetAttrId) {
                shakeOffset = rp2px(value);
            } else {
                return ret;
            }

            ret = true;
        }

        return ret;
    }

    /**
     * These forward to the LottieAnimView; before bindAd no animation has been loaded into it.
     */
    public void pauseAnim() {
        lottieView.pauseAnimation();
    }

    public void stopAnim() {
        lottieView.stopAnimation();
    }

    public void resumeAnim() {
        lottieView.resumeAnimation();
    }

    /**
     * Returns 0 until bindAd creates a GestureHandler, which happens only for interactive types
     * that have a child view.
     */
    public double getGestureValue() {
        if (gestureHandler != null) {
            return gestureHandler.computeValue();
        } else {
            return 0;
        }
    }

    /**
     * Both return 0 in every case; without a shake manager they do nothing.
     */
    public int startShake() {
        if (shakeManager != null) {
            shakeManager.start();
        }
        return 0;
    }

    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        return 0;
    }


    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /**
     * A null adItem returns before anything is wired. The rest sits in one try block: any
     * exception sets this view and the child to visibility 2 instead of propagating.
     */
    public void bindAd(final AdItem adItem, ViewBase child) {
        if (adItem == null) {
            return;
        }

        try {
            // The disk cache resolves a local path for assetPath, and both the resolved path and
            // assetPath are handed to the view.
            String lottiePath = DiskCache.getInstance().getAuxPath(mContext.forViewConstruction(), assetPath);
            lottieView.loadAnimation(lottiePath, assetPath);
            // Type 7 plays once; every other type loops, including the case where materialInfo is
            // null.
            if (materialInfo != null && materialInfo.getAdType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }

            if (shakeManager != null) {
                // The controller captures clickHandler at this moment, so setClickHandler must be
                // called before bindAd for shakes to reach a handler.
                ShakeController scaleInvalidListener = new ShakeController(mContext.forViewConstruction(), shakeManager, lottieView, null, this, clickHandler, false);
                shakeManager.setShakeController(scaleInvalidListener);
            }

            // A text delegate with caching turned on is attached to the animation view.
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            lottieView.setOnTouchListener(new View.OnTouchListener() {

                // Raw screen coordinates of the last ACTION_DOWN; ACTION_UP uses them to tell a
                // tap from a slide.
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View y, MotionEvent x) {
                    // Returns false, leaving the event unconsumed, for type 5, and for type 3
                    // unless the ad item's type is 2; all other types carry on.
                    if (LottieNativeView.this.getInteraction() != 5
                            && (LottieNativeView.this.getInteraction() != 3
                            || adItem.getAdType() == 2)) {
                    } else {
                        return false;
                    }

                    // A new press resets the gesture path and seeds it with the down point.
                    if (x.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = x.getRawX();
                        downY = x.getRawY();

                        if (gestureHandler != null) {
                            gestureHandler.reset();
                            gestureHandler.addPoint(new Pair<Float, Float>(downX, downY));
                        }

                    }

                    if (x.getAction() == MotionEvent.ACTION_UP) {
                        float upX = x.getRawX();
                        float upY = x.getRawY();

                        if (gestureHandler != null) {
                            gestureHandler.addPoint(new Pair<Float, Float>(upX, upY));
                        }

                        // Movement over 24 pixels counts as a slide. A down at (100,100) and up at
                        // (115,120) gives sqrt(225+400)=25, a slide; an up at (110,110) gives
                        // about 14.1, a tap.
                        boolean isSliding = Math.sqrt(Math.pow(upX - downX, 2.0f) + Math.pow(upY - downY, 2.0f)) > 24;

                        if (isSliding) {
                            // Slides on non-interactive types are consumed without any action.
                            if (!LottieNativeView.this.isInteractive()) {
                                return true;
                            }

                            if (gestureHandler != null) {
                                double value = gestureHandler.computeValue();
                                // Only a triggered gesture reports a slide; an untriggered one
                                // falls through to the final return true.
                                if (gestureHandler.isTriggered(value)) {
                                    // Direction is 1 for interaction types 1 and 2 and -1 for
                                    // every other type.
                                    int direction = -1;
                                    if (LottieNativeView.this.getInteraction() == 1
                                            || LottieNativeView.this.getInteraction() == 2) {
                                        direction = 1;
                                    }

                                    if (clickHandler != null) {
                                        clickHandler.onSlide(LottieNativeView.this, LottieNativeView.this.isAutoDL(),
                                                VafUtils.getActionParamValue(LottieNativeView.this), direction, value, (int) x.getRawX(),
                                                (int) x.getRawY(), (int) x.getX(), (int) x.getY());
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // Taps on types that fail isEnabledClick are consumed without a click.
                            if (!LottieNativeView.this.isEnabledClick()) {
                                return true;
                            }

                            // ignore taps outside the configured click area
                            if (extraParams != null) {
                                float xNew = x.getX();
                                float yNew = x.getY();
                                // A tap is dropped in two cases. Either its view-relative y is
                                // below the scaled height, past the measured height, or past
                                // scaledLeft plus scaled height. Or its x is below the scaled
                                // width, past the measured width, or past scaledTop plus scaled
                                // width. With scaled width 20 and scaled top 100, x=10 and x=130
                                // are dropped, while x=50 passes the x checks in a view wider than
                                // 50.
                                if (yNew < extraParams.getScaledHeight() || yNew > getComMeasuredHeight()
                                        || yNew > extraParams.getScaledLeft() + extraParams.getScaledHeight()
                                        || xNew < extraParams.getScaledWidth() || xNew > getComMeasuredWidth()
                                        || xNew > extraParams.getScaledTop() + extraParams.getScaledWidth()) {
                                    return true;
                                }
                            }

                            if (clickHandler != null) {
                                clickHandler.onClick(LottieNativeView.this, LottieNativeView.this.isAutoDL(),
                                        VafUtils.getActionParamValue(LottieNativeView.this),
                                        (int) x.getRawX(), (int) x.getRawY(), (int) x.getX(), (int) x.getY());
                            }

                        }

                    }

                    // Move events extend the gesture path between the down and up points.
                    if (x.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = x.getRawX();
                        float moveY = x.getRawY();
                        if (gestureHandler != null) {
                            gestureHandler.addPoint(new Pair<Float, Float>(moveX, moveY));
                        }
                    }

                    // Every event that reaches this point is consumed, including types whose tap
                    // or slide was ignored.
                    return true;
                }
            });

            // For interactive types the child's native view gets a GestureHandler as its touch
            // listener; with no child this view is set to visibility 2 instead.
            if (isInteractive()) {
                if (child != null) {
                    View nativeView = child.getNativeView();
                    GestureHandler gestureHandler = new GestureHandler(this, nativeView, adItem);
                    gestureHandler.setAutoDL(isAutoDL());
                    gestureHandler.setActionParam(VafUtils.getActionParamValue(this));
                    gestureHandler.setInteractionType(interactionType);
                    if (materialInfo != null) {
                        AnimationConfig animationConfig = materialInfo.getAnimationConfig();
                        if (animationConfig != null) {
                            // The configured min distance is multiplied by mScaleFactor; for
                            // example, 10 with a factor of 1.5 gives 15.
                            gestureHandler.setMinDistance(animationConfig.getMinDistance() * mScaleFactor);
                        }
                    }

                    if (nativeView != null) {
                        nativeView.setOnTouchListener(gestureHandler);
                    }

                    gestureHandler.setClickHandler(clickHandler);

                    // Stored last, so the tap listener and getGestureValue only see the handler
                    // once it is fully configured.
                    this.gestureHandler = gestureHandler;
                } else {
                    setVisibility(2);
                }
            }

            // Non-interactive types also set the child to visibility 2, the same value the failure
            // path uses.
            if (!isInteractive()) {
                if (child != null) {
                    child.setVisibility(2);
                }
            }

            // Reached only when no earlier step threw; the failure path leaves the item's
            // closeable flag untouched.
            adItem.setCloseable(true);
        } catch (Exception e) {
            if (child != null) {
                child.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * Factory that creates this view from a VafContext and ViewCache.
     */
    public static class ViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieNativeView(context, cache);
        }
    }

    /**
     * These static accessors return private fields as they are. materialInfo is null before
     * onParseValueFinished, gestureHandler before bindAd sets it up, clickHandler before
     * setClickHandler, and extraParams when no extra attribute was given.
     */
    public static AdSlotInfo getMaterialInfo(LottieNativeView view) {
        return view.materialInfo;
    }

    public static int getInteractionType(LottieNativeView view) {
        return view.getInteraction();
    }

    public static GestureHandler getGestureHandler(LottieNativeView view) {
        return view.gestureHandler;
    }

    public static ClickHandler getClickHandler(LottieNativeView view) {
        return view.clickHandler;
    }

    public static ScaledRect getExtraParams(LottieNativeView view) {
        return view.extraParams;
    }
}
