/*
 * A horizontal ad badge made of an icon and a framed two-line title, both with bitmap backgrounds
 * loaded from assets. The title shows an app name only when the bound ad meets every check in
 * bindAdInfo; otherwise the frame and title are hidden. Touches record where the finger lifted,
 * and the click handler passes those coordinates to the registered listener.
 */
package com.vivo.mobilead.unified.base.view.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdInfoClickListener;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.ad.color.ColorParser;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetImageLoader;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdInfoView extends LinearLayout {

    private ViewGroup container;
    private TextView titleText;
    private AdInfoClickListener adInfoClickListener;
    private ImageView icon;

    /**
     * Screen-relative (raw) and view-relative coordinates of the last ACTION_UP. They stay zero
     * until the first release.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchX;
    private float touchY;

    public AdInfoView(Context context) {
        this(context, null);
    }

    /**
     * The child views are built here, after the three-argument constructor has installed the click
     * handler. Both public one- and two-argument paths therefore end up with icon, container and
     * title set.
     */
    public AdInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        icon = new ImageView(context);
        Bitmap iconBitmap = AssetImageLoader.decodeBitmap(context, StringDecoder2.decode(new byte[]{}, 104));
        icon.setBackground(new BitmapDrawable(context.getResources(), iconBitmap));
        // Fixed icon size of 52 by 60 dp, which matches the frame height so both sit on one row.
        LayoutParams params = new LayoutParams(DensityUtils.dp2pxRound(context, 52), DensityUtils.dp2pxRound(context, 60));
        addView(icon, params);
        FrameLayout viewGroup = new FrameLayout(context);
        // The right padding of 6 dp keeps the title off the frame's right edge inside the
        // background bitmap.
        viewGroup.setPadding(0, 0, DensityUtils.dp2px(context, 6), 0);
        container = viewGroup;
        Bitmap bitmap = AssetImageLoader.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 56));
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        viewGroup.setBackground(drawable);
        // -2 is WRAP_CONTENT, so the frame is as wide as the title, which is capped at 36 dp
        // below.
        LayoutParams params2 = new LayoutParams(-2, DensityUtils.dp2pxRound(context, 60));
        addView(viewGroup, params2);

        TextView titleText = new TextView(context);
        this.titleText = titleText;
        String colorString = StringDecoder.decode(new byte[]{}, 249);
        int textColor = ColorParser.parseColor(colorString);
        titleText.setTextColor(textColor);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        int maxWidth = DensityUtils.dp2px(context, 36);
        titleText.setMaxWidth(maxWidth);
        // Two fixed lines with a 36 dp cap make longer names wrap and then clip rather than widen
        // the badge.
        titleText.setLines(2);
        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        viewGroup.addView(titleText, textViewParams);
    }

    public AdInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfoClickListener != null) {
                    // The coordinates are those stored by onTouchEvent for the release that
                    // triggered this click. The listener is optional, so a click before
                    // setAdInfoClickListener does nothing.
                    adInfoClickListener.onAdClick(v, touchRawX, touchRawY, touchX, touchY,
                            ClickParams.clickSource);
                }
            }
        });
    }

    /**
     * Shows the app name only when all of these hold: the device is a vivo phone, the item is
     * non-null, it is not a web, quick-app or appointment ad, its target package is not installed,
     * and its config is eligible and non-null. For example, an app ad whose target package is
     * already installed gets isOpening true and an empty name, so the frame and title are hidden.
     * The icon stays visible in every case.
     */
    public void bindAdInfo(AdItem adItem, Context context) {
        if (SystemUtils.isVivoPhone()) {
            if (adItem != null) {
                boolean isOpening;
                if (!adItem.isWebAd() && !adItem.isQuickAppAd()) {
                    AdEvent adEvent = adItem.getAdEvent();
                    // A missing event gives an empty package name, which is passed to the
                    // installed-package check.
                    String b = adEvent == null ? "" : adEvent.getTarget();
                    isOpening = AdJumpUtils.isPackageInstalled(context, b);
                } else {
                    isOpening = false;
                }
                String appName = "";
                if (!isOpening && !adItem.isWebAd() && !adItem.isQuickAppAd() && !adItem.isAppointmentAd()) {
                    AdConfig adConfig = adItem.getAdConfig();
                    if (AdDisplayUtils.isVivoPhoneEligible(adConfig) && adConfig != null) {
                        appName = adConfig.getAppName();
                    }
                }
                if (!TextUtils.isEmpty(appName)) {
                    titleText.setText(appName);
                } else {
                    container.setVisibility(GONE);
                    titleText.setVisibility(GONE);
                }
            } else {
                container.setVisibility(GONE);
                titleText.setVisibility(GONE);
            }
        } else {
            container.setVisibility(GONE);
            titleText.setVisibility(GONE);
        }
    }

    // Remembers where the last touch was released so the click callback can report it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        // The coordinates are saved before super runs, because super's ACTION_UP handling is what
        // triggers the click callback that reads them.
        return super.onTouchEvent(event);
    }

    public void setAdInfoClickListener(AdInfoClickListener adInfoClickListener) {
        this.adInfoClickListener = adInfoClickListener;
    }

    /**
     * This affects only the icon view, not the title frame.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        icon.setScaleType(scaleType);
    }
}
