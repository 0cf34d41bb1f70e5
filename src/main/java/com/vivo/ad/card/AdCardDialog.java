/*
 * Builds and fills a fixed-width ad card dialog. initContentViews assembles the view tree: a
 * 266.67 dp anchor area holding a media container with an image, a vertical content column and a
 * full-size background image. initBodyViews must run after it, because it dereferences those
 * views; it reads materialInfo to pick a background-image mode, an app-card mode or an image mode,
 * and shows or hides views to match. Body views report clicks through adViewCallback using tag 8,
 * and the action button uses tag 9. On dismiss, the card reports the plugin position and the swipe
 * distance.
 */
package com.vivo.ad.card;

import com.vivo.ad.color.ColorParser;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.ad.view.AdBottomBar;
import com.vivo.ad.view.AdClickLayout;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdDistanceView;
import com.vivo.ad.view.AdEndCardPlugin;
import com.vivo.ad.view.AdMediaContainer;
import com.vivo.ad.view.AdRatingView;
import com.vivo.ad.view.AdRoundGifImageView;
import com.vivo.ad.view.AdRoundedImageView;
import com.vivo.ad.view.AdWidgetListener;
import com.vivo.mobilead.listener.AdDialogListener;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.unified.base.view.AdActionButton;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionViewHelper;
import com.vivo.mobilead.util.AdFlagChecker;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.event.EventDispatcher;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Acts as its own show listener and interaction listener; it passes itself to AdEndCardPlugin and
 * InteractionViewHelper so their clicks come back through onInteractionClick and onPositionClick.
 */
public class AdCardDialog extends AdDialog implements DialogInterface.OnShowListener, InteractionListener {
    //标题
    public TextView titleView;
    //副标题
    public TextView subtitleView;
    /**
     * Full-size image drawn above mediaContainer; only visible in the mode where the material is
     * neither visible, clickable nor enabled.
     */
    public AdRoundedImageView backgroundImage;
    // 图片视图
    private AdRoundedImageView imageView;
    //App图标
    public AdRoundGifImageView iconView;
    //操作按钮
    public AdActionButton actionButton;
    //评分视图
    private AdRatingView ratingView;
    //插件
    private AdEndCardPlugin adPlugin;
    //插件视图
    private View adView;
    /**
     * Holds the centred app icon and, for adStyle 1, a plugin view; used only in the app-card
     * layout.
     */
    public AdBottomBar bottomBar;
    /**
     * Created only in initBodyViews for the background-image mode, stacked on backgroundImage with
     * the same layout params.
     */
    private AdDistanceView topDistanceView;
    /**
     * Created in initContentViews when distance is enabled, sized like imageView inside
     * mediaContainer.
     */
    private AdDistanceView bottomDistanceView;
    /**
     * Vertical column inside mediaContainer; the order of addView calls in initContentViews fixes
     * the on-screen order of its children.
     */
    private LinearLayout contentLayout;
    /**
     * Fills anchorView and holds imageView, the optional bottom distance view and contentLayout;
     * hidden in the background-image mode.
     */
    private AdMediaContainer mediaContainer;

    /**
     * The width is 260 dp, or 276 dp when AdValidator.isValid(adModel) holds, matching the wider
     * layout that the extra text rows need; the height wraps the content.
     */
    public AdCardDialog(Context context, AdItem adModel, AdInfo adItem, AdMaterial materialInfo, String adId,
                        AdWidgetListener adViewCallback, AdDialogListener cb, int adStyle) {
        super(context, adModel, adItem, materialInfo, adId, adViewCallback, cb, adStyle);
        int width = DensityUtils.dpToPx(getContext(), 260);
        if (AdValidator.isValid(adModel)) {
            width = DensityUtils.dpToPx(getContext(), 276);
        }
        setContentView(rootLayout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Eight radii give an x and a y radius for each of the four corners, all 3.33 dp. A null inner
     * rectangle makes the shape a solid filled rounded rectangle in bgColor.
     */
    private Drawable createRoundBackground(int bgColor) {
        int radius = DensityUtils.dpToPx(getContext(), 3.33f);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rc = new RoundRectShape(radii, null, null);
        ShapeDrawable sd = new ShapeDrawable(rc);
        sd.getPaint().setColor(bgColor);
        sd.getPaint().setStyle(Paint.Style.FILL);
        return sd;
    }

    /**
     * These two texts exist only after createReasonView, so each is null-checked before use.
     */
    private void setTopTextsVisibility(int visibility) {
        if (noteText != null) {
            noteText.setVisibility(visibility);
        }
        if (buttonText != null) {
            buttonText.setVisibility(visibility);
        }
    }

    /**
     * These two texts exist only after showFeedback and initViews have run, so each is
     * null-checked before use.
     */
    private void setBottomTextsVisibility(int visibility) {
        if (sourceText != null) {
            sourceText.setVisibility(visibility);
        }

        if (descText != null) {
            descText.setVisibility(visibility);
        }
    }

    /**
     * Builds a clickable vertical block: a row of noteText, titleText and reasonText, with
     * buttonText under it. It is appended to contentLayout, so it lands after the rating and
     * plugin views and before the action button; initBodyViews fills it only in the image mode.
     */
    private void createReasonView() {
        AdClickLayout layout = new AdClickLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout noteLayout = new LinearLayout(getContext());
        noteLayout.setOrientation(LinearLayout.HORIZONTAL);
        noteText = new TextView(getContext());
        noteText.setGravity(Gravity.CENTER);
        noteText.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 97)));
        noteText.setShadowLayer(DensityUtils.dpToPx(getContext(), 1), 0, DensityUtils.dpToPx(getContext(), 1), ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 57)));
        noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        noteText.setSingleLine();
        noteText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3 dp gaps keep the three single-line texts in the row apart.
        noteParams.rightMargin = DensityUtils.dpToPxRounded(getContext(), 3);
        noteLayout.addView(noteText, noteParams);
        titleText = new TextView(getContext());
        titleText.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 72)));
        titleText.setShadowLayer(DensityUtils.dpToPx(getContext(), 1), 0, DensityUtils.dpToPx(getContext(), 1), ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 2)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = DensityUtils.dpToPxRounded(getContext(), 3);
        noteLayout.addView(titleText, titleParams);
        reasonText = new TextView(getContext());
        reasonText.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 161)));
        reasonText.setShadowLayer(DensityUtils.dpToPx(getContext(), 1), 0, DensityUtils.dpToPx(getContext(), 1), ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 161)));
        reasonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        reasonText.setSingleLine();
        reasonText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        noteLayout.addView(reasonText);
        buttonText = new TextView(getContext());
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        buttonText.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 165)));
        buttonText.setShadowLayer(DensityUtils.dpToPx(getContext(), 1), 0, DensityUtils.dpToPx(getContext(), 1), ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 140)));
        layout.addView(noteLayout);
        layout.addView(buttonText);
        // Tag 8 with click area 1 is the pairing used for every body click target on this card.
        layout.setTag(8);
        layout.setClickArea(1);
        layout.setOnADWidgetClickListener(adViewCallback);
        contentLayout.addView(layout, layoutParams);
    }

    /**
     * Builds a centred row of sourceText and feedbackText, added after the action button. The 13
     * dp top and 10 dp bottom margins in lp belong to the whole row, not to sourceText.
     */
    private void initViews() {
        AdClickLayout layout = new AdClickLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        sourceText = new TextView(getContext());
        sourceText.setEllipsize(TextUtils.TruncateAt.END);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sourceText.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 139)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dpToPx(getContext(), 13);
        lp.bottomMargin = DensityUtils.dpToPx(getContext(), 10);
        // Added with default params; lp is applied to the row container when it joins
        // contentLayout below.
        layout.addView(sourceText);

        feedbackText = new TextView(getContext());
        feedbackText.setEllipsize(TextUtils.TruncateAt.END);
        feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        feedbackText.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 244)));
        layout.addView(feedbackText);

        layout.setTag(8);
        layout.setClickArea(1);
        layout.setOnADWidgetClickListener(adViewCallback);
        contentLayout.addView(layout, lp);
    }

    /**
     * Builds a centred row of two 20 dp texts, descText and adTagText. It is called just after
     * titleView is added, so the row sits between the title and the subtitle.
     */
    private void showFeedback() {
        AdClickLayout layout = new AdClickLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        descText = new TextView(getContext());
        descText.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 162)));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);
        // 3 dp right padding separates descText from adTagText.
        descText.setPadding(0, 0, DensityUtils.dpToPx(getContext(), 3), 0);
        descText.setGravity(Gravity.CENTER);
        layout.addView(descText);

        adTagText = new TextView(getContext());
        adTagText.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 141)));
        adTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        adTagText.setSingleLine();
        adTagText.setEllipsize(TextUtils.TruncateAt.END);
        adTagText.setGravity(Gravity.CENTER);
        layout.addView(adTagText);

        layout.setTag(8);
        layout.setClickArea(1);
        layout.setOnADWidgetClickListener(adViewCallback);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same 10 dp value is set as both top and bottom margin.
        lp.topMargin = lp.bottomMargin = DensityUtils.dpToPxRounded(getContext(), 10);
        contentLayout.addView(layout, lp);
    }

    /**
     * The threshold comes from the animation config's minimum distance, or 10.0f when there is no
     * config. getActionInfo() is dereferenced without a check; every caller first confirms that
     * actionInfo is non-null and distance is enabled.
     */
    private AdDistanceView createDistanceView() {
        AdDistanceView distanceView = new AdDistanceView(getContext());
        AnimationConfig animationConfig = adModel.getActionInfo().getAnimationConfig();
        if (animationConfig != null) {
            distanceView.setDistanceThreshold(animationConfig.getMinDistance());
        } else {
            distanceView.setDistanceThreshold(10.0f);
        }
        return distanceView;
    }

    /**
     * Uses only the view argument. It forwards to onAdClick with -999 in the four leading slots, 0
     * for x and y, click type 2 and ClickParams.clickSource. The instanceof test also rejects a
     * null callback.
     */
    @Override
    public void onInteractionClick(int position, double distance, View view, int dismissPosition, int positionRatio, int strength, int animation) {
        if (adViewCallback != null && adViewCallback instanceof AdClickListener) {
            AdClickListener clickListener = (AdClickListener) adViewCallback;
            clickListener.onAdClick(view, -999, -999, -999, -999, 0d, 0d, true, 2, ClickParams.clickSource);
        }
    }

    /**
     * super.dismiss runs first, then the report. x and y come from the plugin. distance starts as
     * the plugin's z, but when distance is enabled it is replaced by the top distance view, or
     * failing that the bottom one. Example: plugin z 5 and top view distance 12 reports 12; with
     * no plugin and distance off, all three are 0.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        double x = 0;
        double y = 0;
        double distance = 0;
        if (adPlugin != null) {
            x = adPlugin.getX();
            y = adPlugin.getY();
            distance = adPlugin.getZ();
        }
        if (adModel != null && adModel.getActionInfo() != null && adModel.getActionInfo().isDistanceEnabled()) {
            if (topDistanceView != null) {
                distance = topDistanceView.getDistance();
            } else if (bottomDistanceView != null) {
                distance = bottomDistanceView.getDistance();
            }
        }
        AdReportUtil.reportAdWithLocation(adModel, adId, x, y, distance);
        EventDispatcher.dispatch(adModel);
    }

    @Override
    public void initContentViews() {
        // The same 266.67 dp height is reused for imageView and for views that copy its params, so
        // the media area and its overlays line up.
        int anchorHeight = DensityUtils.dpToPx(getContext(), 266.67f);
        anchorView = new AdMediaContainer(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, anchorHeight);
        anchorView.setLayoutParams(lp);
        anchorView.setBackgroundColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 105)));
        mainLayout.addView(anchorView);

        mediaContainer = new AdMediaContainer(getContext());
        mediaContainer.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        anchorView.addView(mediaContainer);

        imageView = new AdRoundedImageView(getContext(), DensityUtils.dpToPx(getContext(), 3.33f));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams rellp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,
                DensityUtils.dpToPx(getContext(), 266.67f));
        imageView.setLayoutParams(rellp);
        mediaContainer.addView(imageView);

        if (adModel != null && adModel.getActionInfo() != null && adModel.getActionInfo().isDistanceEnabled()) {
            bottomDistanceView = createDistanceView();
            // The copy constructor takes imageView's full width and 266.67 dp height, so the
            // distance view covers the image exactly.
            RelativeLayout.LayoutParams distanceRL = new RelativeLayout.LayoutParams(rellp);
            mediaContainer.addView(bottomDistanceView, distanceRL);
        }

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(clp);
        // contentLayout fills mediaContainer here; the image mode later swaps in bottom-aligned
        // wrap-content params.
        mediaContainer.addView(contentLayout);


        backgroundImage = new AdRoundedImageView(getContext(), DensityUtils.dpToPx(getContext(), 3.33f));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams bgImageLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(bgImageLp);
        // Added after mediaContainer, so it draws on top of it; initBodyViews keeps only one of
        // the two visible.
        anchorView.addView(backgroundImage);


        bottomBar = new AdBottomBar(getContext());
        // 106.67 dp tall bar with an asset drawable as its background.
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(getContext(), 106.67f)));
        bottomBar.setBackgroundDrawable(com.vivo.mobilead.util.AssetImageLoader
                .loadDrawable(getContext(), StringDecoder2.decode(new byte[]{}, 39)));

        // 65.33 dp square icon with 11 dp corners, centred in the bar.
        iconView = new AdRoundGifImageView(getContext(), DensityUtils.dpToPx(getContext(), 11));
        int iconLength = DensityUtils.dpToPx(getContext(), 65.33f);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconLength, iconLength);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconLp);
        bottomBar.addView(iconView);
        //需要插件
        if (adStyle == 1) {
            adPlugin = new AdEndCardPlugin(getContext(), adModel, adViewCallback, this);
            View endCardView = adPlugin.getView();
            if (endCardView != null) {
                bottomBar.addView(endCardView);
            }
        }

        contentLayout.addView(bottomBar);

        titleView = new TextView(getContext());
        titleView.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 133)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp.setMargins(0,
                DensityUtils.dpToPx(getContext(), 20), 0, DensityUtils.dpToPx(getContext(), 7));
        titleView.setLayoutParams(lllp);
        contentLayout.addView(titleView);
        // The feedback row goes in right after the title, so this call must stay between the two
        // addView calls.
        if (AdValidator.isValid(adModel)) {
            showFeedback();
        }

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 31)));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        subtitleView.setSingleLine();
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(subtitleView);

        ratingView = new AdRatingView(getContext());
        LinearLayout.LayoutParams ratingLL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingLL.setMargins(0, DensityUtils.dpToPx(getContext(), 5), 0, 0);
        // Added with LinearLayout params; initBodyViews casts ratingView's params to that type
        // when it sets the rating margin.
        contentLayout.addView(ratingView, ratingLL);

        //需要插件
        if (adStyle == 1) {
            adPlugin = new AdEndCardPlugin(getContext(), adModel, adViewCallback, this);
            adView = adPlugin.getView();
            if (adView != null) {
                contentLayout.addView(adView);
                // The helper returns an id that is looked up under anchorView. If a view is found,
                // it is tagged 8 and given imageView's size with a 56.33 dp bottom margin.
                int id = InteractionViewHelper.addInteractionView(AdCardDialog.this, -1, adModel, getContext(), anchorView, adPlugin);
                View adLogoView = anchorView.findViewById(id);
                if (adLogoView != null) {
                    adLogoView.setTag(8);
                    RelativeLayout.LayoutParams logoRL = new RelativeLayout.LayoutParams(rellp);
                    logoRL.bottomMargin = DensityUtils.dpToPxRounded(getContext(), 56.33f);
                    adLogoView.setLayoutParams(logoRL);
                }
            }
        }

        // Gated by the same validity check that widens the dialog; the reason block must come
        // before the action button.
        if (AdValidator.isValid(this.adModel)) {
            createReasonView();
        }

        actionButton = new AdActionButton(getContext());
        actionButton.initStyle();
        // The button label is taken from the ad model.
        actionButton.setText(adModel);
        lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp.setMargins(0, DensityUtils.dpToPx(getContext(), 6), 0, 0);
        lllp.gravity = Gravity.CENTER;
        actionButton.setLayoutParams(lllp);
        contentLayout.addView(actionButton);

        // The source row is added last, below the action button.
        if (AdValidator.isValid(this.adModel)) {
            initViews();
        }

        // The action button uses tag 9 and click area 2, which keeps its clicks apart from body
        // clicks (tag 8, area 1).
        actionButton.setTag(9);
        actionButton.setClickArea(2);
        actionButton.setOnAWClickListener(adViewCallback);
        // With this flag on, the media, images, bar and icon all become click targets with area 1,
        // and the distance views use area 9. Each view is null-checked because the distance views
        // are optional.
        if (AdFlagChecker.isFlag8Enabled(adModel)) {
            if (mediaContainer != null) {
                mediaContainer.setTag(8);
                mediaContainer.setClickArea(1);
                mediaContainer.setOnADWidgetClickListener(adViewCallback);
            }
            if (imageView != null) {
                imageView.setTag(8);
                imageView.setClickArea(1);
                imageView.setOnADWidgetClickListener(adViewCallback);
            }
            if (backgroundImage != null) {
                backgroundImage.setTag(8);
                backgroundImage.setClickArea(1);
                backgroundImage.setOnADWidgetClickListener(adViewCallback);
            }
            if (topDistanceView != null) {
                topDistanceView.setTag(8);
                topDistanceView.setClickArea(9);
                topDistanceView.setOnADWidgetClickListener(adViewCallback);
            }
            if (bottomDistanceView != null) {
                bottomDistanceView.setTag(8);
                bottomDistanceView.setClickArea(9);
                bottomDistanceView.setOnADWidgetClickListener(adViewCallback);
            }
            if (bottomBar != null) {
                if (bottomBar != null) {
                    bottomBar.setTag(8);
                    bottomBar.setClickArea(1);
                    bottomBar.setOnADWidgetClickListener(adViewCallback);
                }
            }
            if (iconView != null) {
                iconView.setTag(8);
                iconView.setClickArea(1);
                iconView.setOnADWidgetClickListener(adViewCallback);
            }
        }
    }

    /**
     * Forwards a tap position as a click on actionButton, with click type 3 and
     * ClickParams.clickTarget, only when the callback is an AdClickListener.
     */
    @Override
    public void onPositionClick(double x, double y) {
        if (adViewCallback != null && adViewCallback instanceof AdClickListener) {
            AdClickListener clickListener = (AdClickListener) adViewCallback;
            clickListener.onAdClick(actionButton, -999, -999, -999, -999, x, y, true, 3, ClickParams.clickTarget);
        }
    }

    /**
     * Nothing is filled when materialInfo is null. Otherwise the method refreshes the layout, then
     * chooses a mode. The background-image mode needs isVisible, isClickable and isEnabled all
     * false; for example, only isEnabled true already leads to the media modes. In the media
     * modes, width 20 selects the app card and any other width selects the image.
     */
    @Override
    public void initBodyViews() {
        if (materialInfo == null) {
            return;
        }
        refreshLayout();
        if (!materialInfo.isVisible() && !materialInfo.isClickable() && !materialInfo.isEnabled()) {
            // Background-image mode: the rounded background goes on anchorView, mediaContainer is
            // hidden and the icon bitmap fills backgroundImage.
            anchorView.setBackgroundDrawable(createRoundBackground(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 117))));
            mediaContainer.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(materialInfo.getIcon());
            if (adModel != null && adModel.getActionInfo() != null && adModel.getActionInfo().isDistanceEnabled()) {
                topDistanceView = createDistanceView();
                // The distance view shares backgroundImage's params, so it covers the same full
                // area, and it gets the same bitmap.
                anchorView.addView(topDistanceView, backgroundImage.getLayoutParams());
            }
            if (topDistanceView != null) {
                topDistanceView.setImageBitmap(materialInfo.getIcon());
            }
            //需要插件
            if (adStyle == 1) {
                adPlugin = new AdEndCardPlugin(getContext(), adModel, adViewCallback, this);
                View pluginView = adPlugin.getView();
                // The plugin view is attached only if it already has RelativeLayout params,
                // because the bottom-alignment rule is added to them. Otherwise neither the plugin
                // view nor the interaction view is added.
                if (pluginView != null && pluginView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) pluginView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    anchorView.addView(pluginView);
                    int id = InteractionViewHelper.addInteractionView(AdCardDialog.this, -1, adModel, getContext(), anchorView, adPlugin);
                    View interactionView = anchorView.findViewById(id);
                    if (interactionView != null) {
                        interactionView.setTag(8);
                        // The interaction view is resized to a copy of the background image's
                        // params so it covers the whole card.
                        interactionView.setLayoutParams(new RelativeLayout.LayoutParams(backgroundImage.getLayoutParams()));
                    }
                }
            }
        } else {
            // Media modes use a white rounded background with mediaContainer shown and
            // backgroundImage hidden.
            anchorView.setBackgroundDrawable(createRoundBackground(Color.WHITE));
            mediaContainer.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.GONE);

            // App-card mode shows the bar and text rows and hides the large image.
            if (materialInfo.getWidth() == 20) {
                bottomBar.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                // Without a URL suffix, the bitmap already in materialInfo is used. Otherwise the
                // data is loaded from the download URL, and the result is posted to iconView so
                // the GIF setters run on the UI thread.
                if (!materialInfo.hasUrlSuffix()) {
                    iconView.setImageBitmap(materialInfo.getImage());
                } else {
                    ImageLoader.getInstance().load(materialInfo.getDownloadUrl(), new ImageLoadListener() {
                        @Override
                        public void onBytesLoaded(String id, byte[] datas, File cacheFile) {
                            iconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    iconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    iconView.setGifImage(datas, cacheFile);
                                }
                            });
                        }
                    });
                }
                titleView.setText(materialInfo.getTitle());
                subtitleView.setText(materialInfo.getName());
                // The rating is shown only when it is above 0 and the developer name is non-empty.
                // Its top margin is 14 dp in portrait and 9 dp in landscape. Otherwise it is
                // INVISIBLE, which keeps its space in the column.
                if (adItem.getRating() > 0 && !TextUtils.isEmpty(adItem.getDeveloper())) {
                    ratingView.setDownloadStr(
                            adItem.getDeveloper() + StringDecoder.decode(new byte[]{}, 153));
                    ratingView.setRating(adItem.getRating());
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams ratingLL = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ratingLL.setMargins(0, DensityUtils.dpToPx(getContext(), 14), 0, 0);
                    } else {
                        ratingLL.setMargins(0, DensityUtils.dpToPx(getContext(), 9), 0, 0);
                    }
                    ratingView.setLayoutParams(ratingLL);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }
                // Valid ads hide the rating and title and fill the feedback and source rows
                // instead. The size shown is getAppSizeKb() divided by 1024 with integer
                // truncation, so 5120 gives 5 and 1500 gives 1. The reason-block texts are then
                // hidden.
                if (AdValidator.isValid(this.adModel) && buttonText != null) {
                    AdInfo reportInfo = adModel.getReportInfo();
                    ratingView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);

                    descText.setMaxLines(1);
                    descText.setMaxEms(6);
                    descText.setEllipsize(TextUtils.TruncateAt.END);
                    descText.setText(reportInfo.getTitle());

                    adTagText.setMaxLines(1);
                    adTagText.setEllipsize(TextUtils.TruncateAt.END);
                    adTagText.setText(StringDecoder2.decode(new byte[]{}, 39) +
                            reportInfo.getAuthor());

                    sourceText.setText(adModel.getReportInfo().getIcon() + StringDecoder.decode(new byte[]{}, 149) +
                            adModel.getReportInfo().getAppSizeKb() / 1024L + StringDecoder.decode(new byte[]{}, 149));
                    setTopTextsVisibility(View.GONE);
                }
                // indexOfChild returns -1 for a null or absent adView, so removal happens only
                // when the plugin view is actually in the column.
                if (adStyle == 1 && contentLayout.indexOfChild(adView) >= 0) {
                    contentLayout.removeView(adView);
                }
            } else {
                // Image mode hides the app-card rows and shows the icon bitmap in imageView and in
                // the bottom distance view when one exists.
                bottomBar.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(materialInfo.getIcon());
                if (bottomDistanceView != null) {
                    bottomDistanceView.setImageBitmap(materialInfo.getIcon());
                }

                // These params later replace contentLayout's fill-parent params, so the column
                // wraps its content and sits bottom-centred over the image.
                RelativeLayout.LayoutParams rellp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        ,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rellp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rellp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // 8 dp above and 23.33 dp below the button; these margins are applied only when
                // the ad is not valid.
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lllp.setMargins(0, DensityUtils.dpToPxRounded(getContext(), 8), 0,
                        DensityUtils.dpToPxRounded(getContext(), 23.33f));
                lllp.gravity = Gravity.CENTER;
                // Valid ads fill the reason block: the title is capped at 7 ems, the author gets a
                // prefix, and the size is again truncated after dividing by 1024 (3072 gives 3).
                // The source and description texts are then hidden.
                if (AdValidator.isValid(this.adModel)) {
                    AdInfo reportInfo = adModel.getReportInfo();
                    noteText.setMaxLines(1);
                    noteText.setMaxEms(7);
                    noteText.setEllipsize(TextUtils.TruncateAt.END);
                    noteText.setText(reportInfo.getTitle());

                    titleText.setMaxLines(1);
                    titleText.setEllipsize(TextUtils.TruncateAt.END);
                    titleText.setText(StringDecoder.decode(new byte[]{}, 183) + reportInfo.getAuthor());

                    reasonText.setText(reportInfo.getAppSizeKb() / 1024L + StringDecoder2.decode(new byte[]{}, 213));
                    buttonText.setText(reportInfo.getIcon());
                    setBottomTextsVisibility(View.GONE);
                } else {
                    actionButton.setLayoutParams(lllp);
                }
                contentLayout.setLayoutParams(rellp);
            }

            // 处理按钮隐藏设置
            if (6 == materialInfo.getHeight()) {
                actionButton.setVisibility(View.GONE);
            }
        }
    }
}
