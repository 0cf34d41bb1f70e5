/*
 * Concrete bottom banner. buildViews inflates the layout, anchors it at the bottom, finds the
 * title, subtitle, action and media views, adds a button bar, fills the binder builder, and sizes
 * the media frame at 16:9 of the banner height. Both media hooks first lay a background into the
 * media frame (a cropped image under a stretched overlay drawable, or a plain color), then add the
 * foreground on top. setAdMessage starts an endlessly repeating animation on the subtitle. release
 * cancels it through the base class and recycles the bitmap this view owns.
 */
package app.store.data.cache.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;
import com.media.MediaFrameLayout;

import app.store.data.ad.AdInfo;
import app.store.data.ad.AdUnit;
import app.store.data.cache.AdEvents;
import app.store.data.cache.NativeAdContent;
import app.store.data.cache.AdViewBinder;
import app.store.data.cache.base.BaseAdView;
import app.store.util.core.image.ImageLoader.ImageCallback;
import app.store.util.core.log.Logger;
import app.store.util.core.ui.calculated_HV;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class NativeAdView extends BaseAdView {

    /**
     * Value in dp that serves as the banner height, and times 16/9 as the media width. For
     * example, at density 2.0 it gives 200 px of height and 200*16/9 = 355 px of width after
     * integer division.
     */
    public static int defaultWidth = 100;

    public ViewGroup bottomViewId;
    public LinearLayout buttonBar;
    public MediaFrameLayout getTopTextSize;
    public TextView bottomLayout;
    /**
     * Bitmap owned by this view, either a copy made in setBottomImage or a loaded image; release
     * recycles it.
     */
    public Bitmap cachedBitmap;
    public RelativeLayout contentLayout;

    static {
        StringDecoder.decode(new byte[]{}, 206);
    }

    public NativeAdView(Context context, NativeAdContent content) {
        super(context, content);
    }

    /**
     * Static helpers that let the anonymous image callback read and write this view's state.
     * getAdUnit and getAdUnitSource return the same field.
     */
    public static Bitmap storeBitmap(NativeAdView adView, Bitmap bitmap) {
        adView.cachedBitmap = bitmap;
        return bitmap;
    }

    public static AdUnit getAdUnit(NativeAdView adView) {
        return adView.adUnit;
    }

    public static Bitmap getCachedBitmap(NativeAdView adView) {
        return adView.cachedBitmap;
    }

    public static AdUnit getAdUnitSource(NativeAdView adView) {
        return adView.adUnit;
    }

    @Override
    public void setAdMessage(AdInfo adInfo, String s) {
        super.setAdMessage(adInfo, s);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator postSplash = ObjectAnimator.ofFloat(
                this.bottomLayout,
                TextDecoder.decode(new byte[]{}, 197),
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);

        postSplash.setRepeatCount(ValueAnimator.INFINITE);  // 动画次数
        set.setDuration(1000);
        set.play(postSplash);
        this.isPostSplash = set;
        set.start();
    }

    @Override
    public String getTypeName() {
        return TextDecoder.decode(new byte[]{}, 55);
    }

    @Override
    public void addContentView(View view) {
        // Background goes in before the view, so the view draws above it, since a FrameLayout
        // draws later children on top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.MATCH_PARENT // 高度
        );

        addBackground(this.getTopTextSize, this.content.getFallbackBitmap());
        getTopTextSize.addView(view, layoutParams);
        // Raises the button bar above the media just added, because otherwise the later child
        // would cover it.
        fitBottom(this.buttonBar);
    }

    /**
     * Picks the background in three cases. With a bitmap, it shows the bitmap with the overlay at
     * once. With no bitmap but a non-empty image URL, it adds an empty image plus the overlay and
     * fills the image when the async load returns. With neither, it only sets a background color.
     */
    public final void addBackground(FrameLayout frameLayout, Bitmap bitmap) {
        if (bitmap != null) {
            frameLayout.addView(createImage(getContext(), bitmap),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView imageView = new ImageView(getContext());
            // 在这里设置ImageView的属性以及LayoutParams

            imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置缩放类型为拉伸填满
            imageView.setImageResource(R.drawable.h1r);
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            // The URL comes from the adUnit, so it is null before render and after release.
            final String getImageUi = this.getImageUrl();

            if (!TextUtils.isEmpty(getImageUi)) {
                final ImageView onImageLoaded = createImage(getContext(), null);
                frameLayout.addView(onImageLoaded,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView imageView = new ImageView(getContext());
                // 在这里设置ImageView的属性以及LayoutParams

                imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置缩放类型为拉伸填满

                imageView.setImageResource(R.drawable.h1r);
                frameLayout.addView(
                        imageView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));

                this.loadImage(getImageUi, new ImageCallback() {
                    @Override
                    public void onImageLoaded(String s, Bitmap bitmap) {
                        // The load can finish after release. A null unit means the view was torn
                        // down, so the result is dropped.
                        if (getAdUnitSource(NativeAdView.this) == null) {
                            Logger.warn(TextDecoder.decode(new byte[]{}, 114),
                                    TextDecoder.decode(new byte[]{}, 98));
                            return;
                        }

                        // A null bitmap falls back to a background color instead of an empty
                        // image.
                        if (bitmap == null) {
                            Logger.log(StringDecoder.decode(new byte[]{}, 156),
                                    StringDecoder.decode(new byte[]{}, 247));
                            frameLayout.setBackgroundColor(Color.parseColor(
                                    StringDecoder.decode(new byte[]{}, 147)));
                            return;
                        }

                        Logger.log(StringDecoder.decode(new byte[]{}, 158),
                                StringDecoder.decode(new byte[]{}, 174));
                        // Storing the image in cachedBitmap lets release recycle it.
                        storeBitmap(NativeAdView.this, bitmap);
                        onImageLoaded.setImageBitmap(getCachedBitmap(NativeAdView.this));
                    }


                    @Override
                    public void onImageFailed(String x, String r) {
                        if (getAdUnit(NativeAdView.this) == null) {
                            Logger.warn(TextDecoder.decode(new byte[]{}, 130),
                                    StringDecoder.decode(new byte[]{}, 228));
                            return;
                        }
                        Logger.log(StringDecoder.decode(new byte[]{}, 14),
                                StringDecoder.decode(new byte[]{}, 125) + r);
                        frameLayout.setBackgroundColor(Color.parseColor(
                                StringDecoder.decode(new byte[]{}, 236)));
                    }
                });
            } else {
                frameLayout.setBackgroundColor(Color.parseColor(
                        TextDecoder.decode(new byte[]{}, 175)));
            }

        }
        // Runs on every path, before any async load has finished.
        Logger.log(StringDecoder.decode(new byte[]{}, 41),
                TextDecoder.decode(new byte[]{}, 65));
    }

    /**
     * Set bottom image
     *
     * @param bitmap bitmap
     */
    @Override
    public void setBottomImage(Bitmap bitmap) {
        // Only square bitmaps under 150 px per side keep their own size, centered; all others fill
        // the frame scaled with FIT_CENTER. For example, 100x100 stays 100x100, while 100x200 and
        // 300x300 fill.
        final ImageView r = new ImageView(getContext());
        r.setScaleType(ImageView.ScaleType.FIT_CENTER);
        r.setImageBitmap(bitmap);
        r.setId(R.id.jxz);
        int i4closeButtonWidth = bitmap.getWidth();
        int i4closeButtonHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        if (i4closeButtonWidth == i4closeButtonHeight && (i4closeButtonWidth < 150 || i4closeButtonHeight < 150)) {
            //小icon
            layoutParams.width = i4closeButtonWidth;
            layoutParams.height = i4closeButtonHeight;
        }
        // The RGB_565 copy is owned by this view and is recycled on release. The caller's bitmap
        // is used for the foreground and is not recycled here.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Background first, then the foreground image, so the image draws on top.
        addBackground(getTopTextSize, cachedBitmap);
        getTopTextSize.addView(r, layoutParams);
        fitBottom(buttonBar);
    }

    @Override
    public void configureText(TextView buttonText) {
        // Registers a callback with no overrides on the content. The TextView argument is not
        // read.
        content.registerCallback(new AdEvents.Callback() {

        });
    }

    @Override
    public boolean applyFullWidth() {
        // Width fills the parent, and height is defaultWidth converted to px.
        this.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        calculated_HV.decode(getContext(), defaultWidth)
                ));

        return true;
    }

    @Override
    public void buildViews() {
        // With a null root, the layout's own root params are dropped, so explicit params are
        // given: full width, wrap height, bottom gravity.
        this.bottomViewId = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.m7_, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        this.addView(bottomViewId, layoutParams);
        // findViewById searches this view's children, so these lookups only work after addView
        // above.
        this.contentLayout = findViewById(R.id.jka);
        bottomLayout = findViewById(R.id.j0);

        final TextView title = findViewById(R.id.title_text);
        final TextView ca5 = findViewById(R.id.ca5);

        getTopTextSize = findViewById(R.id.nhf);
        final ImageView imageUi = findViewById(R.id.ftm);

        // 初始化 ButtonBar
        buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setId(R.id.i8y);

        RelativeLayout.LayoutParams addContentViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        addContentViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addContentViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(buttonBar, addContentViewParams);


        // Maps each role to the same ids the lookups above use, and keeps the builder in
        // buildAdView for later binding.
        AdViewBinder.Builder viewBinder = new AdViewBinder.Builder(bottomViewId);
        viewBinder.setSubtitleId(R.id.j0);
        viewBinder.setMediaId(R.id.nhf);
        viewBinder.setButtonBarId(R.id.i8y);
        viewBinder.setTitleId(R.id.title_text);
        viewBinder.setActionId(R.id.ca5);
        this.buildAdView = viewBinder;

        ViewGroup.LayoutParams cImagePSV = getTopTextSize.getLayoutParams();

        // Media width is the banner height times 16/9, computed in px.
        cImagePSV.width = calculated_HV.decode(getContext(), defaultWidth) * 16 / 9;

        getTopTextSize.setLayoutParams(cImagePSV);

        this.adjustForNotch.add(contentLayout);
        this.adjustForNotch.add(getTopTextSize);
        this.adjustForNotch.add(bottomLayout);
        this.adjustForNotch.add(title);

        String c8_text = null;
        if (!TextUtils.isEmpty(this.content.getActionText())) {
            c8_text = this.content.getActionText();
        }

        if (!TextUtils.isEmpty(c8_text)) {
            ca5.setText(c8_text);
        } else {
            // INVISIBLE keeps the action view's space, so the layout does not shift when there is
            // no text.
            ca5.setVisibility(View.INVISIBLE);
        }

        String bottomLayoutText = this.content.getSubtitle();
        if (!TextUtils.isEmpty(bottomLayoutText)) {
            bottomLayout.setText(bottomLayoutText);
        } else {
           bottomLayout.setText(StringDecoder.decode(new byte[]{}, 83));
        }

        // An empty title is replaced with a fixed fallback, as is the subtitle above.
        title.setText(!TextUtils.isEmpty(this.content.getTitle()) ? this.content.getTitle() : TextDecoder.decode(new byte[]{}, 123));


        // Setting a listener makes the banner clickable, so taps are taken here and do nothing.
        this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });

        // Tapping this image runs release, which removes every child and recycles the cached
        // bitmap.
        imageUi.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           release();
                                       }
                                   }
        );
        configureText(bottomLayout);


    }

    @Override
    public void release() {
        // Views are removed first, so nothing draws the bitmap after it is recycled. The
        // isRecycled check keeps a second release from recycling twice.
        super.release();

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
