/*
 * Renders an image or plaque ad inside this FrameLayout, sized and decorated from AdConfig.
 * BaseAdView.render calls adjustForNotch first: it copies the AdConfig ad id into imageUrl, builds
 * or inflates the root layout, looks up the close and frame views, wires their listeners and adds
 * the root. loadAd then reads width, height and margins from AdConfig, picks one of three layout
 * branches by imageUrl and writes corrected values back to AdConfig. Finally setBitmap or
 * addContentView puts the content into adView. Close controls call close(), and clicks on the
 * frame or adView reach onClick() through render.
 */
package app.store.data.app.cache;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ex.xqtxj.vivo.R;
import com.widget.AdContainer;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;
import app.store.core.core.data.AdHost;
import app.store.core.core.view.AdSettings;
import app.store.core.data.bind.ViewBinder;
import app.store.core.data.ui.DensityUtil;
import app.store.core.data.ui.WindowUtil;
import app.store.core.data.util.Logger;
import app.store.core.data.util.ScreenSize;
import app.store.core.data.util.Util;
import app.store.data.app.AdListener;
import app.store.data.app.SplashBuilder;
import app.store.data.app.view.BaseAdView;
import app.store.data.core.AdCacheManager;

/**
 * 广告显示控件
 */
public class ImageAdView extends BaseAdView {
    /**
     * Close controls from the inflated layout; they stay null when adjustForNotch builds the plain
     * FrameLayout, and loadAd's branches use them without null checks.
     */
    public ImageView buttonBar, bottomLayout;
    /**
     * getTopTextSize consumes touches, cachedBitmap is shown alongside it, and defaultWidth is the
     * resizable close icon; loadAd makes all three visible when the delay param is positive.
     */
    public ImageView getTopTextSize, cachedBitmap, defaultWidth;
    /**
     * Frame around the ad content; loadAd resizes it or gives it padding and a background for some
     * categories.
     */
    public RelativeLayout getBottomTextValue;
    /**
     * 广告内容容器
     */
    public AdContainer adView;
    /**
     * Root of the ad layout, either inflated or a white FrameLayout wrapping a new adView;
     * adjustForNotch adds it to this view.
     */
    public ViewGroup rootView;
    /**
     * Holds the AdConfig ad id and chooses loadAd's branch; the last branch overwrites it, but
     * render resets it through adjustForNotch before each loadAd.
     */
    public String imageUrl;
    /**
     * Log tag for this view; the anonymous listeners read it through getLogTag.
     */
    public String bottomViewId = StringDecoder.decode(new byte[]{}, 223);

    public ImageAdView(Context context, AdListener listener) {
        super(context, listener);
    }

    /**
     * 供监听器读取日志标签
     */
    public static String getLogTag(ImageAdView view) {
        return view.bottomViewId;
    }

    @Override
    public void onClick() {
        // Lowercasing makes the comparison below ignore case; a null or empty category becomes the
        // empty string.
        String adCategory = !TextUtils.isEmpty(AdConfig.getCategory()) ? AdConfig.getCategory().toLowerCase() : "";
        // Only one category and ad id pair reacts here: it logs and enlarges the close icon to 20
        // dp, which keeps its current margins.
        if (TextUtils.equals(adCategory, TextDecoder.decode(new byte[]{}, 35)) && TextDecoder.decode(new byte[]{}, 170).equals(imageUrl)) {
            Logger.track(bottomViewId, TextDecoder.decode(new byte[]{}, 188));
            setCloseSize(20f);
        }
    }

    /**
     * 绑定事件
     */
    public final void setupListeners() {
        // Each control is wired only if it was found; the plain FrameLayout branch leaves all of
        // them null, so none is wired there.
        if (null != bottomLayout) {
            bottomLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (null != buttonBar) {
            buttonBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }


        // Returning true consumes every touch on this view, so views beneath it receive none, and
        // it does not close the ad.
        if (null != getTopTextSize) {
            getTopTextSize.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.track(getLogTag(ImageAdView.this), StringDecoder.decode(new byte[]{}, 39));
                    return true;
                }
            });
        }

        // This icon logs before closing, while bottomLayout and buttonBar close without logging.
        if (null != defaultWidth) {
            defaultWidth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.track(getLogTag(ImageAdView.this), StringDecoder.decode(new byte[]{}, 33));
                    close();
                }
            });
        }


        //拦截容器本身的点击，不做处理
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 返回配置中的广告标识
     *
     * @return
     */
    @Override
    public String getImageUrl() {
        return AdConfig.getAdId();
    }

    /**
     * 添加广告内容视图并绑定
     */
    @Override
    public void addContentView(View contentView) {
        // Content keeps its own size and is centered in adView; ViewBinder then makes it clickable
        // and keeps the screen on while it is shown.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adView.addView(contentView, params);


        ViewBinder.bindView(contentView);
    }

    /**
     * 显示图片广告内容
     *
     * @param bitmap
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        //按比例居中显示
        ImageView imageView = new ImageView(getContext());
        // Width fills adView and height wraps the scaled image; each call adds a new ImageView, so
        // repeated calls stack images.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adView.addView(imageView, params);
    }

    /**
     * 根据配置计算广告布局参数，出错时返回false
     *
     * @return
     */
    @Override
    public boolean loadAd() {
        // Display metrics follow the current orientation, so width and height swap on rotation;
        // the overflow check below compares marginTop with the width.
        ScreenSize screenSize = Util.setup(AdCacheManager.getInstance().getApplication());
        // Any exception in this block, such as NumberFormatException from a missing or non-numeric
        // param or a NullPointerException from a view absent in the plain layout, goes to the
        // catch, which reports it and returns false.
        try {
            int width = Integer.parseInt(AdConfig.getParam(TextDecoder.decode(new byte[]{}, 156)));
            int height = Integer.parseInt(AdConfig.getParam(StringDecoder.decode(new byte[]{}, 236)));
            int marginLeft = Integer.parseInt(AdConfig.getParam(StringDecoder.decode(new byte[]{}, 226)));
            int marginTop = Integer.parseInt(AdConfig.getParam(StringDecoder.decode(new byte[]{}, 37)));

            FrameLayout.LayoutParams adLayoutParams;
            // Two device types get a wrap-size layout and all others fill the parent's width; the
            // branches below may edit or replace these params.
            if (AdConfig.getDeviceType().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 191)) || AdConfig.getDeviceType().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 132))) {
                adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Logger.log(this.bottomViewId, StringDecoder.decode(new byte[]{}, 142) + AdConfig.getAdName());
            String adCategory = "";
            if (!TextUtils.isEmpty(AdConfig.getCategory())) {
                adCategory = AdConfig.getCategory().toLowerCase();
            }
            // The first branch ignores the parsed size and margins and sizes the ad by device type
            // and category instead.
            if (this.imageUrl.equals(StringDecoder.decode(new byte[]{}, 68))) {
                // 10 dp of padding, used only by the framed categories below.
                int margin = DensityUtil.dp(getContext(), 10);
                Logger.log(TextDecoder.decode(new byte[]{}, 37), TextDecoder.decode(new byte[]{}, 83) + AdConfig.getDeviceType());
                // Two device types center a wrap-height layout; the others get a colored
                // background and fill the parent's height.
                if (AdConfig.getDeviceType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 211))
                        || AdConfig.getDeviceType().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 234))) {
                    adLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    adLayoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 200)));
                    adLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                // Makes the frame square with the screen height as its side, for example 1080 px
                // on a 1920x1080 landscape screen.
                if (TextUtils.equals(adCategory, TextDecoder.decode(new byte[]{}, 71))) {
                    ViewGroup.LayoutParams params = this.getBottomTextValue.getLayoutParams();
                    params.height = screenSize.getHeight();
                    params.width = params.height;
                    this.getBottomTextValue.setLayoutParams(params);
                }
                String adPicName = AdConfig.getFileName();
                // Orientation is read from the host activity, not from this view's context.
                int orientation = AdHost.getHost().getActivity().getResources().getConfiguration().orientation;
                // In landscape, for a matching category and file name, the frame width is three
                // quarters of the screen height and its height three quarters of that width: a
                // 1080 px height gives 810 by 607, with integer division.
                if (TextUtils.equals(adCategory, StringDecoder.decode(new byte[]{}, 7)) && adPicName.contains(StringDecoder.decode(new byte[]{}, 64))
                        && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params = this.getBottomTextValue.getLayoutParams();
                    params.width = screenSize.getHeight() * 3 / 4;
                    params.height = params.width * 3 / 4;
                    this.getBottomTextValue.setLayoutParams(params);
                }
                if (TextUtils.equals(adCategory, TextDecoder.decode(new byte[]{}, 19))
                        || TextUtils.equals(adCategory, StringDecoder.decode(new byte[]{}, 239))
                        || TextUtils.equals(adCategory, StringDecoder.decode(new byte[]{}, 82))) {
                    this.getBottomTextValue.setPadding(margin, margin, margin, margin);
                    this.getBottomTextValue.setBackgroundResource(R.drawable.a0s);
                    // Close style 0 shows only buttonBar; any other style shows a layout view and
                    // bottomLayout instead.
                    if (AdSettings.getInstance().getCloseStyle() == 0) {
                        buttonBar.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.ofn).setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(adCategory, StringDecoder.decode(new byte[]{}, 14))) {
                    // The value is 0 when the param is missing or non-numeric; a positive value
                    // shows the close group and becomes the close icon's size in dp.
                    int delayTime = AdConfig.getOffset(StringDecoder.decode(new byte[]{}, 186));
                    Logger.track(bottomViewId, TextDecoder.decode(new byte[]{}, 118) + delayTime);
                    if (delayTime > 0) {
                        //显示关闭按钮
                        getTopTextSize.setVisibility(View.VISIBLE);
                        cachedBitmap.setVisibility(View.VISIBLE);
                        defaultWidth.setVisibility(View.VISIBLE);
                        // Clamps the size to 10..20: 5 becomes 10, 15 stays 15 and 30 becomes 20.
                        if (delayTime > 20) {
                            delayTime = 20;
                        } else if (delayTime < 10) {
                            delayTime = 10;
                        }
                        setCloseSize(delayTime);
                    }
                }
            } else if (this.imageUrl.equals(TextDecoder.decode(new byte[]{}, 21))) {
                // The second branch replaces the params with a centered full-width, wrap-height
                // layout, ignoring device type and the parsed values.
                adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adLayoutParams.gravity = Gravity.CENTER;
            } else {
                // The third branch overwrites imageUrl, then applies the parsed size and margins
                // after correcting them.
                this.imageUrl = TextDecoder.decode(new byte[]{}, 90);
                // If marginTop plus height runs past the screen width, width shrinks to the space
                // left and marginLeft centers it along the screen height: with width 1080, height
                // 1920, marginTop 200 and ad height 1000, width becomes 880 and marginLeft 520,
                // while height stays 1000.
                if ((marginTop + height) > screenSize.getWidth()) {
                    int oldWidth = screenSize.getWidth() - marginTop;
                    marginLeft = (screenSize.getHeight() - oldWidth) / 2;
                    width = oldWidth;
                } else {
                    // A top margin beyond the screen width reports and returns false before any
                    // layout is applied.
                    if (marginTop > screenSize.getWidth()) {
                        AdConfig.report(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 35), "", "");
                        return false;
                    }
                }

                // For one category, an ad narrower than 240 dp becomes a 240 dp square, overriding
                // the shrink above.
                if (TextUtils.equals(adCategory, TextDecoder.decode(new byte[]{}, 132)) && (width < DensityUtil.dp(AdHost.getHost().getContext(), 240.0F))) {
                    //宽与高一样
                    height = DensityUtil.dp(AdHost.getHost().getContext(), 240.0F);
                    width = height;
                }

                adLayoutParams.width = width;
                adLayoutParams.height = height;
                adLayoutParams.topMargin = marginTop;
                adLayoutParams.leftMargin = marginLeft;

                // For example, a width of 880 gives an ad and root height of 792 px.
                if (TextUtils.equals(adCategory, TextDecoder.decode(new byte[]{}, 3))) {
                    //高度取宽度的90%
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
                    adLayoutParams.height = (int) (0.9 * width);
                    params.height = adLayoutParams.height;
                    this.rootView.setLayoutParams(params);
                }

                // Written back so later readers of AdConfig see the corrected size and margins
                // rather than the configured ones.
                AdConfig.setValue(StringDecoder.decode(new byte[]{}, 123), width + "");
                AdConfig.setValue(StringDecoder.decode(new byte[]{}, 75), height + "");
                AdConfig.setValue(TextDecoder.decode(new byte[]{}, 114), marginLeft + "");
                AdConfig.setValue(TextDecoder.decode(new byte[]{}, 107), marginTop + "");

                // Two categories get a 5 dp frame with a background and the corner close button,
                // whatever the close style.
                if ((TextUtils.equals(adCategory, StringDecoder.decode(new byte[]{}, 237)) || TextUtils.equals(adCategory, TextDecoder.decode(new byte[]{}, 185)))) {
                    int margin = DensityUtil.dp(getContext(), 5);
                    this.getBottomTextValue.setPadding(margin, margin, margin, margin);
                    this.getBottomTextValue.setBackgroundResource(R.drawable.a0s);
                    this.buttonBar.setVisibility(View.VISIBLE);
                }

                // adView fills the width in both cases; outside fullscreen, setWidthPercent(1f)
                // and setAlignment(0) are also called on it.
                ViewGroup.LayoutParams mainLayoutParams = this.adView.getLayoutParams();
                if (!WindowUtil.isFullScreen(AdHost.getHost().getActivity())) {
                    mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.adView.setWidthPercent(1f);
                    this.adView.setAlignment(0);
                } else {
                    mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                this.adView.setLayoutParams(mainLayoutParams);
            }

            // Reached only without an exception, so a failed load leaves this view's earlier
            // layout params unchanged.
            setLayoutParams(adLayoutParams);
            return true;

        } catch (Exception e) {
            // After a false return, render skips adding the bitmap or content and does not wire
            // clicks.
            AdConfig.report(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 252), "", "");
            Logger.logEvent(bottomViewId, TextDecoder.decode(new byte[]{}, 85) + AdConfig.getAdName() + TextDecoder.decode(new byte[]{}, 22), e);
            return false;
        }
    }

    /**
     * 按给定尺寸调整关闭图标大小，尺寸较小时加边距
     */
    public final void setCloseSize(float percent) {
        // Sizes of 10 or less replace the icon's params with a copy that has 22 px top and left
        // margins; larger sizes keep the existing params.
        if (percent <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(defaultWidth.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            defaultWidth.setLayoutParams(params);
        }
        // Width and height get the same dp value, so the icon is square: 15 gives 45 px at density
        // 3. defaultWidth must be non-null, which holds only for the inflated layout.
        defaultWidth.getLayoutParams().width = DensityUtil.dp(AdHost.getHost().getApplication(), percent);
        defaultWidth.getLayoutParams().height = DensityUtil.dp(AdHost.getHost().getApplication(), percent);
        defaultWidth.requestLayout();
    }

    /**
     * 创建根布局，绑定控件和点击事件，并加入自身容器
     */
    @Override
    public void adjustForNotch() {
        FrameLayout.LayoutParams rootLayout;
        // One ad id gets a plain white FrameLayout holding a new AdContainer and no close
        // controls; every other id inflates the layout resource and looks up its views.
        this.imageUrl = AdConfig.getAdId();
        if (TextUtils.equals(this.imageUrl, TextDecoder.decode(new byte[]{}, 117))) {
            this.rootView = new FrameLayout(getContext());
            ((FrameLayout) this.rootView).setBackgroundColor(Color.WHITE);
            this.adView = new AdContainer(getContext());
            this.rootView.addView(this.adView);
            rootLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflating with no parent drops the layout root's own params, so the rootLayout built
            // below is used instead.
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vmf, null);
            this.getBottomTextValue = this.rootView.findViewById(R.id.jka);
            this.adView = this.rootView.findViewById(R.id.nhf);
            this.bottomLayout = rootView.findViewById(R.id.ftm);
            this.buttonBar = this.rootView.findViewById(R.id.pji);
            this.getTopTextSize = this.rootView.findViewById(R.id.n1a);
            this.cachedBitmap = this.rootView.findViewById(R.id.b8);
            this.defaultWidth = this.rootView.findViewById(R.id.mjo);

            rootLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        //绑定控件
        SplashBuilder.BuildAdViewImpl adSplashListener = new SplashBuilder.BuildAdViewImpl(this.rootView);
        // Records the adView id, so holders of buildAdView can find the content container in
        // rootView.
        adSplashListener.setTopText(R.id.nhf);
        buildAdView = adSplashListener;

        //绑定有效点击事件
        setupListeners();
        // render gives these views the click handler later; getBottomTextValue is null in the
        // plain branch, and render skips nulls.
        clickableViews.add(getBottomTextValue);
        clickableViews.add(adView);

        // Centers the root in this FrameLayout at the root's wrapped size.
        rootLayout.gravity = Gravity.CENTER;
        //将根容器视图加入自身容器
        addView(this.rootView, rootLayout);
    }

}
