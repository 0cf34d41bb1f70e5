/*
 * Builds an ad card whose vertical content column holds an app icon, a row of app name, author and
 * size, a colored title line, an action button and, once data is bound, a permission row. The
 * constructors build the whole view tree with no data. setAdData then loads the icon image, fills
 * the texts, styles the button, may replace the title text and appends the permission view. Clicks
 * on the card area or icon go to the BtnClickListener with area code 4 and the last recorded touch
 * coordinates. Button clicks go to it with code 3 and the button's own coordinates.
 * setLayoutOrientation stores a mode that onLayout reads to size the column and title.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppendInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.ad.view.AdRoundGifImageView;
import com.vivo.ad.view.BtnClickListener;
import com.vivo.ad.view.OnAWClickListener;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.AdActionButton;
import com.vivo.mobilead.unified.base.view.PermissionInfoView;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdFlagChecker;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.ad.color.ColorParser;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Outer container that pads a single vertical content column; every child widget lives inside
 * contentLayout, not directly in this view.
 */
public class AdCardView extends LinearLayout {

    /**
     * Kept so it can be handed to permissionView; setPermissionDialogListener forwards it.
     */
    private AdDetailDialog.PermissionDialogListener permissionListener;
    /**
     * Stays null until setAdData runs; the click listeners still pass it to AdFlagChecker before
     * then.
     */
    private AdItem adData = null;
    private BtnClickListener btnClickListener;
    private LinearLayout contentLayout = null;

    private AdRoundGifImageView iconView;
    private TextView nameView;
    private TextView infoView;
    private TextView sizeView;
    private LinearLayout infoLayout;
    private TextView titleView;
    private AdActionButton actionButton;

    /**
     * Text shown in titleView; it is replaced by updateTitle when the app is installed and by the
     * first append-info title in setAdData.
     */
    private String descText = StringDecoder2.decode(new byte[]{}, 94);

    /**
     * Marker that updateTitle makes sure descText contains, then colors the two characters that
     * start at its index.
     */
    private String suffix = StringDecoder.decode(new byte[]{}, 3);

    /**
     * Coordinates of the last ACTION_UP that reached this view's onTouchEvent; they start at 0 and
     * are read by the card-area and icon click listeners.
     */
    public int touchRawX;
    public int touchRawY;
    public int touchX;
    public int touchY;

    private PermissionInfoView permissionView;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance builds its full widget tree before any
     * ad data exists.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * contentLayout must be created and added before the init helpers run, because each helper
     * appends to it; their call order fixes the vertical order of icon, info row, title and
     * button.
     */
    private void initView() {
        setId(AdViewUtils.generateViewId());
        this.contentLayout = new LinearLayout(getContext());
        DensityUtils.dpToPx(getContext(), 199.33333F);

        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        int padding = DensityUtils.dpToPx(getContext(), 15);
        // The 15dp padding is on the outer view, so the card background drawn on contentLayout
        // sits inset from the edges.
        setPadding(padding, padding, padding, padding);
        this.contentLayout.setLayoutParams(contentLayoutParams);
        this.contentLayout.setOrientation(VERTICAL);
        this.contentLayout.setBackground(DrawableUtils.createCardBackground(getContext(), 16,
                StringDecoder.decode(new byte[]{}, 126)));
        addView(this.contentLayout);
        initIcon();
        initInfoLayout(getContext());
        initTitle();
        initButton();

        // Taps on the card body report area code 4, only when a listener is set and the flag check
        // on adData passes.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null && AdFlagChecker.isFlag1Enabled(adData)) {
                    btnClickListener.onAreaClick(touchRawX, touchRawY, touchX, touchY, 4, ClickParams.extra);
                }
            }
        });
        //添加权限显示
        permissionView = new PermissionInfoView(getContext());
    }

    /**
     * When adData, its report info and material are present and the app package is installed,
     * descText gets a fixed replacement and the first append info is retyped to 10 and retitled.
     * The suffix is then ensured, and three color spans split the text: for a 10-char text with
     * the suffix at index 6, they cover 0–6, 6–8 and 8–10. From initTitle adData is still null, so
     * only the coloring runs.
     */
    private void updateTitle() {
        if (adData != null && adData.getReportInfo() != null && adData.getMaterial() != null &&
                AdJumpUtils.isPackageInstalled(getContext(), adData.getReportInfo().getPackageName())) {
            descText = StringDecoder.decode(new byte[]{}, 173);
            List<AdAppendInfo> appendInfos = adData.getMaterial().getAppendInfos();
            if (appendInfos != null && appendInfos.size() > 0) {
                AdAppendInfo appInfo = appendInfos.get(0);
                if (appInfo != null && appInfo.getTitle() != null && !appInfo.getTitle().isEmpty()) {
                    // Mutates the shared AdAppendInfo held by adData, so later readers of the
                    // material see type 10 and the new title.
                    appInfo.setType(10);
                    appInfo.setTitle(StringDecoder2.decode(new byte[]{}, 73));
                }
            }
        }
        // The contains check keeps repeated calls from appending the suffix more than once.
        if (!descText.contains(suffix)) {
            descText = descText + suffix;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(descText);
        int index = descText.indexOf(suffix);
        // If fewer than two characters follow the suffix start, no spans are set and titleView
        // keeps whatever text it had.
        if (index != -1 && index + 2 <= descText.length()) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 14))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 234))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 236))), index + 2, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableStringBuilder);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentLayout == null || !(contentLayout.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        if (orientation == 0) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else if (orientation == 1) {
            layoutParams.width = DensityUtils.dpToPx(getContext(), 233f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release position is stored, so a click listener that fires after the release
        // reads where the finger lifted.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Three 13dip labels sit in one centered horizontal row; the name is capped at 5 ems and the
     * author line at 9 ems, both single-line with end ellipsis, while the size label has no cap.
     */
    private void initInfoLayout(Context context) {
        nameView = new TextView(context);
        infoView = new TextView(context);
        sizeView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setMaxLines(1);
        infoView.setMaxEms(9);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 248)));
        infoView.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 239)));
        sizeView.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 168)));

        LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameViewLayoutParams.rightMargin = DensityUtils.dpToPx(context, 5);

        LinearLayout.LayoutParams infoViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoViewLayoutParams.rightMargin = DensityUtils.dpToPx(context, 5);
        infoLayout = new LinearLayout(context);
        infoLayout.addView(nameView, nameViewLayoutParams);
        infoLayout.addView(infoView, nameViewLayoutParams);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dpToPx(getContext(), 10);
        // The null check matters only if this helper is called before contentLayout exists;
        // initView creates it first.
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, lp);
        }
    }

    /**
     * Single-line bold title with end ellipsis. updateTitle renders the initial descText before
     * the view is added, and onLayout later overrides the 18dip size when the mode is 1.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dpToPx(getContext(), 10);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dpToPx(getContext(), 10), 0, DensityUtils.dpToPx(getContext(), 10), 0);
        updateTitle();
        contentLayout.addView(titleView, params);
    }

    private void initIcon() {
        // The second constructor argument is the corner radius, 12dp; the icon is a 50dp square
        // scaled with FIT_XY.
        this.iconView = new AdRoundGifImageView(getContext(), DensityUtils.dpToPx(getContext(), 12f));
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtils.dpToPx(getContext(), 50f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 15);
        if (contentLayout != null) {
            contentLayout.addView(iconView, layoutParams);
        }
        // The icon gives the same code-4 area click as the card body, under the same listener and
        // flag conditions.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null && AdFlagChecker.isFlag1Enabled(adData)) {
                    btnClickListener.onAreaClick(touchRawX, touchRawY, touchX, touchY, 4, ClickParams.extra);
                }
            }
        });
    }

    /**
     * Height comes from sizeToPx rather than dpToPx; margins are 10dp top and bottom and 15dp at
     * the sides.
     */
    private void initButton() {
        this.actionButton = new AdActionButton(getContext());

        int buttonHeight = DensityUtils.sizeToPx(getContext(), 41.33f);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        int topMargin = DensityUtils.dpToPx(getContext(), 10);
        int rightMargin = DensityUtils.dpToPx(getContext(), 15);
        btnParams.topMargin = topMargin;
        btnParams.leftMargin = rightMargin;
        btnParams.rightMargin = rightMargin;
        btnParams.bottomMargin = topMargin;

        contentLayout.addView(actionButton, btnParams);

        // Button clicks skip the flag check and forward the coordinates and ClickParams supplied
        // by the button, with code 3.
        actionButton.setOnAWClickListener(new OnAWClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean isDeepLink, ClickParams clickParams) {
                if (btnClickListener != null) {
                    btnClickListener.onButtonClick(rawX, rawY, x, y, 3, clickParams);
                }
            }
        });
    }

    /**
     * Binds a new item. It starts the icon load, fills the app info texts, styles the button,
     * re-renders the title from the first append info, then binds and, on first call, attaches the
     * permission view.
     */
    public void setAdData(AdItem adData) {
        this.adData = adData;

        if (iconView != null) {
            ImageLoader.getInstance().load(AdDisplayUtils.getAppName(this.adData), new ImageLoadListener() {
                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap loadedImage) {
                    // Both callbacks hand their result to post(), so iconView is touched on the UI
                    // thread whichever thread delivers the image.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (loadedImage != null) {
                                iconView.setImageBitmap(loadedImage);
                            }
                        }
                    });
                }

                @Override
                public void onBytesLoaded(String imageUrl, final byte[] bytes, final File file) {
                    super.onBytesLoaded(imageUrl, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A GIF result needs either bytes or a file; the overlay color is set
                            // before the data so the rounded drawing uses it.
                            if (bytes != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 21)));
                                iconView.setGifData(bytes, file);
                            }
                        }
                    });
                }
            });
        }

        // Any exception while reading report info is swallowed, leaving the three labels with
        // their previous text.
        if (AdValidator.hasAppInfo(this.adData)) {
            try {
                AdInfo reportInfo = this.adData.getReportInfo();
                if (reportInfo != null) {
                    nameView.setText(reportInfo.getAppName());
                    infoView.setText(StringDecoder2.decode(new byte[]{}, 95) + reportInfo.getAuthor());
                    // Integer division of kilobytes by 1024, so 52300 KB shows as 51 and anything
                    // under 1024 KB shows as 0.
                    sizeView.setText((reportInfo.getAppSizeKb() / 1024L) + StringDecoder.decode(new byte[]{}, 20));
                }
            } catch (Exception e) {
                //ignore
            }
        }
        actionButton.setText(this.adData);
        actionButton.updateStyle();
        actionButton.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 194)));
        // An empty source name selects a two-color gradient; otherwise a solid background is built
        // from the value getSourceName returns.
        if (TextUtils.isEmpty(AdDisplayUtils.getSourceName(this.adData))) {
            actionButton.setBackground(DrawableUtils.createGradientBackground(getContext(), 30,
                    StringDecoder2.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 94)));
        } else {
            actionButton.setBackground(DrawableUtils.createSolidBackground(getContext(), 30, AdDisplayUtils.getSourceName(this.adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Only a non-empty first append-info title replaces descText; otherwise the title keeps
        // its earlier text.
        if (adData != null && adData.getMaterial() != null && adData.getMaterial().getAppendInfos() != null) {
            List<AdAppendInfo> appendInfos = adData.getMaterial().getAppendInfos();
            if (appendInfos != null && appendInfos.size() > 0) {
                AdAppendInfo appInfo = appendInfos.get(0);
                if (appInfo != null && appInfo.getTitle() != null && !appInfo.getTitle().isEmpty()) {
                    descText = appInfo.getTitle();
                    updateTitle();
                }
            }
        }

        // The permission view is bound with true only when DensityUtils.getOrientation reports 1.
        if (DensityUtils.getOrientation(getContext()) == 1) {
            permissionView.bindData(this.adData, true, "");
        } else {
            permissionView.bindData(this.adData, false, "");
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = DensityUtils.dpToPx(getContext(), 13);
        // The parent check lets setAdData run again to rebind data without adding the view twice;
        // it is appended last, with a 13dp bottom margin.
        if (permissionView.getParent() == null) {
            contentLayout.addView(permissionView, params);
        }
    }

    /**
     * One listener receives both area and button clicks; passing null turns off forwarding of
     * both.
     */
    public void setBtnClick(BtnClickListener listerner) {
        this.btnClickListener = listerner;
    }

    /**
     * Starts at 0, the full-width mode, and is read only in onLayout.
     */
    private int orientation = 0;

    /**
     * Skipping an unchanged value avoids a needless layout request; the new mode is applied when
     * onLayout runs.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        requestLayout();
    }

    /**
     * The listener is stored and forwarded at once; permissionView is created in initView, so
     * after construction the forward always happens.
     */
    public void setPermissionDialogListener(AdDetailDialog.PermissionDialogListener listener) {
        this.permissionListener = listener;
        if (this.permissionView != null) {
            this.permissionView.setPermissionDialogListener(this.permissionListener);
        }
    }
}
