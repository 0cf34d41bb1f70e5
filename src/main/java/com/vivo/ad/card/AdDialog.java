/*
 * Builds an abstract ad dialog. Its root RelativeLayout holds a vertical main column and, when
 * feedback is enabled for the ad item, a narrow column of three reason labels to the left of it.
 * The constructor sets up a transparent window with no title, then builds the shared views. It
 * lets the subclass add its views through initContentViews and initBodyViews, and finally puts the
 * ad mark view into anchorView. Tapping a reason stores its index, reports the event and opens an
 * AdDetailDialog, whose show and dismiss go to the onFeedbackStateChanged hook. setDisplayMode and
 * the screen orientation decide whether the close button or the info button is visible.
 */
package com.vivo.ad.card;

import com.vivo.ad.color.ColorParser;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdMarkView;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.ad.view.AdMediaContainer;
import com.vivo.ad.view.AdWidgetListener;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.listener.AdDialogListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.AssetImageLoader;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public abstract class AdDialog extends Dialog implements DialogInterface.OnShowListener {
    public int adStyle;
    public AdDialogListener requestInfo;
    public AdItem adModel;
    public String adId;
    public AdInfo adItem;
    public AdMaterial materialInfo;
    public AdWidgetListener adViewCallback;
    public TextView titleText;
    public TextView noteText;
    public TextView descText;
    public TextView sourceText;
    public LinearLayout mainLayout;
    public RelativeLayout rootLayout;
    public AdMediaContainer anchorView;
    public TextView reasonText;
    public TextView feedbackText;
    public TextView adTagText;
    private FrameLayout infoButtonFrame;
    private Button infoButton;
    public Button closeButton;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    public AdMarkView contentView;
    public PositionListener positionListener;
    public TextView buttonText;
    /**
     * Index of the tapped reason label, 0 to 2 from top to bottom, read by showFeedback when it
     * opens the detail dialog.
     */
    public int reasonIndex;
    private LinearLayout reasonLayout;
    /**
     * Expected to be 0 or 1; for any other value refreshLayout changes nothing.
     */
    private int displayMode = 0;
    /**
     * Top margins for the reason column in dp, chosen by refreshLayout and converted to pixels in
     * setReasonTopMargin.
     */
    private float smallTopMargin = 20.0f;
    private float largeTopMargin = 45.0f;
    /**
     * Shared by the close button and the info button frame, so both of them just dismiss the
     * dialog.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdDialog.this.dismiss();
        }
    };

    /**
     * Called from onShow with the anchor view's screen x and y, followed by the two values from
     * getVisibleBottomRight.
     */
    public interface PositionListener {
        void onPositionChanged(DialogInterface p1, int p2, int p3, int p4, int p5);
    }

    /**
     * Static entry point that lets the reason label click listeners reach the private
     * showFeedback.
     */
    public static void onReasonSelected(AdDialog instance) {
        instance.showFeedback();
    }

    private View createReasonView() {
        RelativeLayout.LayoutParams reasonLayoutParams;
        int leftMargin = DensityUtils.dp2px(getContext(), 20.0f);
        int rightMargin = leftMargin;
        // The column's top margin is 20dp, or 10dp when getOrientation returns 2; refreshLayout
        // later overwrites it through setReasonTopMargin.
        if (2 == DensityUtils.getOrientation(getContext())) {
            rightMargin = DensityUtils.dp2px(getContext(), 10.0f);
        }
        this.reasonLayout = new LinearLayout(getContext());
        // Orientation 1 is vertical, so the three labels stack inside the 16dp wide column.
        this.reasonLayout.setOrientation(1);
        reasonLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16.0f), -2);
        reasonLayoutParams.topMargin = rightMargin;
        this.reasonLayout.setLayoutParams(reasonLayoutParams);
        this.reasonLayout.setId(AdViewUtils.generateViewId());
        float dp3 = DensityUtils.dp2px(getContext(), 3.0f);
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two left corners get the 3dp radius.
        float[] radii = new float[]{dp3, dp3, 0.0f, 0.0f, 0.0f, 0.0f, dp3, dp3};
        int b = DensityUtils.dp2px(getContext(), 3.0f);
        TextView textView = new TextView(getContext());
        textView.setText(StringDecoder.decode(new byte[0], 166));
        textView.setId(AdViewUtils.generateViewId());
        textView.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[0], 213)));
        // Unit 1 is dip, so the label text is 10dp.
        textView.setTextSize(1, 10.0f);
        textView.setPadding(b, b, b, b);
        textView.setBackground(createRoundedBackground(ColorParser.parseColor(StringDecoder2.decode(new byte[0], 222)), radii));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        TextView textView2 = new TextView(getContext());
        textView2.setText(StringDecoder.decode(new byte[0], 247));
        textView2.setTextColor(ColorParser.parseColor(StringDecoder.decode(new byte[0], 76)));
        textView2.setTextSize(1, 10.0f);
        textView2.setPadding(b, b, b, b);
        textView2.setBackground(createRoundedBackground(ColorParser.parseColor(StringDecoder2.decode(new byte[0], 2)), radii));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
        // The second and third labels each sit 4dp below the label above them.
        params2.topMargin = DensityUtils.dp2px(getContext(), 4.0f);
        TextView textView3 = new TextView(getContext());
        textView3.setText(StringDecoder2.decode(new byte[0], 88));
        textView3.setTextColor(ColorParser.parseColor(StringDecoder2.decode(new byte[0], 220)));
        textView3.setTextSize(1, 10.0f);
        textView3.setPadding(b, b, b, b);
        textView3.setBackground(createRoundedBackground(ColorParser.parseColor(StringDecoder.decode(new byte[0], 115)), radii));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-2, -2);
        params3.topMargin = DensityUtils.dp2px(getContext(), 4.0f);
        this.reasonLayout.addView(textView, params);
        this.reasonLayout.addView(textView2, params2);
        this.reasonLayout.addView(textView3, params3);
        // The column is added to rootLayout here, and initViews then places mainLayout to its
        // right.
        rootLayout.addView(reasonLayout);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is set before onReasonSelected because showFeedback passes it to the
                // detail dialog.
                AdDialog.this.reasonIndex = 1;
                AdReportUtil.reportDialogEvent(AdDialog.this.adModel, AdDialog.this.adId);
                AdDialog.onReasonSelected(AdDialog.this);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialog.this.reasonIndex = 0;
                AdReportUtil.reportDialogEvent(AdDialog.this.adModel, AdDialog.this.adId);
                AdDialog.onReasonSelected(AdDialog.this);
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialog.this.reasonIndex = 2;
                AdReportUtil.reportDialogEvent(AdDialog.this.adModel, AdDialog.this.adId);
                AdDialog.onReasonSelected(AdDialog.this);
            }
        });
        return this.reasonLayout;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public AdDialog(Context context, AdItem adItem, AdInfo adInfo, AdMaterial pOrder, String posId, AdWidgetListener callback, AdDialogListener requestInfo, int adStyle) {
        super(context, android.R.style.Theme_Dialog);
        this.adStyle = adStyle;
        this.requestInfo = requestInfo;
        this.adModel = adItem;
        this.adId = posId;
        this.adItem = adInfo;
        this.materialInfo = pOrder;
        this.adViewCallback = callback;
        // Touches outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // The transparent background and window feature 1 (no title) are set before initViews
        // builds any views.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(1);
        // Order matters: initViews creates rootLayout and mainLayout for the subclass hooks, and
        // initContent adds to anchorView, which one of those hooks must assign first.
        initViews();
        initBodyViews();
        initContent(adItem, context);
    }

    /**
     * Opens the detail dialog at the stored reasonIndex and passes its show and dismiss on to
     * onFeedbackStateChanged as true and false.
     */
    private void showFeedback() {
        AdDetailDialog dialog = new AdDetailDialog(getContext(), this.adModel, this.adId);
        dialog.setDialogListener(new AdDetailDialog.DialogListener() {
            @Override
            public void dismiss() {
                AdDialog.this.onFeedbackStateChanged(false);
            }

            @Override
            public void onShow() {
                AdDialog.this.onFeedbackStateChanged(true);
            }
        });
        dialog.show(this.reasonIndex);
    }

    public void onFeedbackVisibilityChanged(boolean shown) {
    }

    /**
     * Empty by default; subclasses override it to react when the feedback detail dialog opens
     * (true) or closes (false).
     */
    public void onFeedbackStateChanged(boolean show) {
    }

    /**
     * Called from the constructor after initViews, so rootLayout and mainLayout already exist.
     */
    public abstract void initBodyViews();

    /**
     * Called inside initViews between the info button and the close button, so its views land
     * between them in mainLayout.
     */
    public abstract void initContentViews();

    private void initViews() {
        rootLayout = new RelativeLayout(getContext());
        // The main column is 266.67dp wide, with a height that wraps its content.
        int width = DensityUtils.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, -2);
        mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(1);
        // Rule 1 with the reason view's id puts mainLayout to the right of the reason column;
        // without feedback there is no such rule.
        if (AdValidator.isFeedbackEnabled(adModel)) {
            View reasonView = createReasonView();
            layoutParams.addRule(5);
            layoutParams.addRule(6);
            layoutParams.addRule(1, reasonView.getId());
        }
        rootLayout.addView(mainLayout, layoutParams);
        // Views go into the vertical mainLayout in this order: the info button frame on top, then
        // the subclass content, then the close button at the bottom. refreshLayout needs both
        // buttons to exist.
        createInfoButton();
        initContentViews();
        createCloseButton();
    }

    public void createCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(getContext(), StringDecoder.decode(new byte[0], 46)));
        int closeWidth = DensityUtils.dp2px(getContext(), 33.0f);
        // A 33dp square placed 27dp below the content and centred horizontally (gravity 1).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(closeWidth, closeWidth);
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27.0f);
        layoutParams.gravity = 1;
        closeButton.setLayoutParams(layoutParams);
        mainLayout.addView(closeButton);
        closeButton.setOnClickListener(dismissClickListener);
    }

    public void createInfoButton() {
        FrameLayout.LayoutParams infoButtonFrameLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33f), DensityUtils.dp2px(getContext(), 15.33f));
        // Gravity 21 combines centre-vertical with right, so the 15.33dp icon sits at the right of
        // its 25dp frame.
        infoButtonFrameLayoutParams.gravity = 21;
        infoButton = new Button(getContext());
        // The button is not clickable, so taps go to the frame, whose listener dismisses the
        // dialog.
        infoButton.setClickable(false);
        infoButton.setBackgroundDrawable(AssetImageLoader.loadDrawable(getContext(), StringDecoder2.decode(new byte[0], 13)));
        infoButton.setLayoutParams(infoButtonFrameLayoutParams);
        LinearLayout.LayoutParams infoButtonFrameLayoutParamslin = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25.0f), DensityUtils.dp2px(getContext(), 25.0f));
        // Gravity 5 aligns the frame with the right edge of mainLayout.
        infoButtonFrameLayoutParamslin.gravity = 5;
        infoButtonFrame = new FrameLayout(getContext());
        infoButtonFrame.setLayoutParams(infoButtonFrameLayoutParamslin);
        infoButtonFrame.addView(infoButton);
        mainLayout.addView(infoButtonFrame);
        infoButtonFrame.setOnClickListener(dismissClickListener);
    }

    /**
     * With displayMode 0 and orientation 1, the close button shows 27dp down, the info frame is
     * hidden and the reason margin is 20dp. With displayMode 0 and any other orientation, only the
     * info frame shows and the margin is 45dp. With displayMode 1, the close button always shows,
     * 27dp or 13dp down depending on orientation, and the margin is 20dp.
     */
    public void refreshLayout() {
        int closeWidth = DensityUtils.dp2px(getContext(), 33.0f);
        // New params are made on each call, so a margin from an earlier mode does not carry over.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(closeWidth, closeWidth);
        int orientation = DensityUtils.getOrientation(getContext());
        if (displayMode == 0) {
            if (orientation == 1) {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27.0f);
                layoutParams.gravity = 1;
                closeButton.setLayoutParams(layoutParams);
                closeButton.setVisibility(0);
                infoButtonFrame.setVisibility(8);
                setReasonTopMargin(this.smallTopMargin);
            } else {
                infoButtonFrame.setVisibility(0);
                closeButton.setVisibility(8);
                setReasonTopMargin(this.largeTopMargin);
            }
        } else if (displayMode == 1) {
            closeButton.setVisibility(0);
            infoButtonFrame.setVisibility(8);
            if (orientation == 1) {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27.0f);
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 13.0f);
            }
            layoutParams.gravity = 1;
            closeButton.setLayoutParams(layoutParams);
            setReasonTopMargin(this.smallTopMargin);
        }
    }

    // Reports the anchor view's on-screen bounds (left, top, right, bottom) once the dialog is shown.
    @Override
    public void onShow(DialogInterface dialog) {
        // This needs setPositionListener to have run, because that call installs the wrapper that
        // forwards show events here.
        if (positionListener != null && anchorView != null) {
            int[] locations = DeviceInfo.getViewLocationOnScreen(anchorView);
            int[] dimens = DeviceInfo.getVisibleBottomRight(anchorView);
            // Both arrays must hold at least two entries, or nothing is reported.
            if (locations != null && locations.length > 1 && dimens != null && dimens.length > 1) {
                positionListener.onPositionChanged(dialog, locations[0], locations[1], dimens[0], dimens[1]);
            }
        }
    }

    /**
     * Builds the mark view on the first call; later calls update the existing view with the
     * listeners set at that time.
     */
    public void initContent(AdItem adItem, Context context) {
        AdMarkView.Builder builder = new AdMarkView.Builder(context, adItem, adId);
        builder.setOnShowListener(showListener);
        builder.setOnDismissListener(dismissListener);
        if (contentView == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 11 aligns the mark view with the right edge of anchorView.
            layoutParams.addRule(11);
            contentView = builder.build();
            contentView.setId(AdViewUtils.generateViewId());
            anchorView.addView(contentView, layoutParams);
            return;
        }
        contentView.update(builder);
    }

    /**
     * The mode takes effect at once, so the close and info buttons must already exist, which the
     * constructor ensures.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        refreshLayout();
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
        // Replaces any OnShowListener set on the dialog with a wrapper around this dialog. The
        // showListener field is separate and is passed only to the mark view builder.
        setOnShowListener(new ShowListenerWrapper<>(this));
    }

    /**
     * corners must hold eight values, as GradientDrawable.setCornerRadii expects.
     */
    public Drawable createRoundedBackground(int color, float[] corners) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(corners);
        return gradientDrawable;
    }

    public void setReasonTopMargin(float dp) {
        // Does nothing when feedback is off or the column was never built. Otherwise it reuses the
        // column's own params, so the 16dp width is kept.
        if (AdValidator.isFeedbackEnabled(adModel) && reasonLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reasonLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), dp);
            reasonLayout.setLayoutParams(layoutParams);
        }
    }
}
