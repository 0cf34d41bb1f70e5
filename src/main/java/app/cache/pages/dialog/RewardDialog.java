/*
 * Builds a full-window, transparent reward dialog from a layout that is looked up by name at
 * runtime, and does all of it during construction. The constructor calls onImageLoaded, which
 * finds a content area, a bar above it, two optional action views, a close icon and two stacked
 * areas. It then replaces their layout params according to screen orientation. bindData,
 * buildAdView and parseInt store click listeners in fields. The view click handlers read those
 * fields only when a click happens, so the listeners can be set before or after the dialog is
 * shown.
 */
package app.cache.pages.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.TextCodec;
import app.cache.common.util.tools.Logger;
import app.cache.common.util.tools.ParamParser;
import app.cache.common.util.ui.DensityUtils;

public class RewardDialog extends Dialog {
    /**
     * The view found by adLayoutId. It is sized as a bar above addContentView, and in landscape it
     * is the anchor that isPostSplash sits to the right of.
     */
    public ImageView bottomViewId;
    public int bottomLayout = 0;
    /**
     * The view found by topLayoutId, sized in onImageLoaded as the main area. The bar views are
     * placed above it.
     */
    public LinearLayout addContentView;
    public LinearLayout getDelaySeconds;
    /**
     * Resource id of the view held in getDelaySeconds. It is also the RelativeLayout anchor used
     * when bottomLayout is 1.
     */
    public int buildAdView;
    /**
     * Resource id of the view held in adjustForNotch. It is also the RelativeLayout anchor used
     * when bottomLayout is 0.
     */
    public int bindData;
    public LinearLayout adjustForNotch;
    public View parseInt;
    public View getImageUrl;
    public ImageView isPostSplash;

    /**
     * All views and window settings are prepared here. If the layout resource is not found, every
     * view field stays null.
     */
    public RewardDialog(Context context) {
        super(context);
        onImageLoaded(context);
    }

    // Bound to the parseInt view, which is hidden while no listener is set
    public View.OnClickListener leftListener = null;
    // Bound to the getImageUrl view, which is hidden while no listener is set
    public View.OnClickListener onImageLoaded = null;
    // Invoked by the isPostSplash icon before the dialog is dismissed
    public View.OnClickListener getConfigValue = null;

    /**
     * Depends on parseInt having been found in the constructor, because this dereferences it
     * directly. Passing null hides the view, and its click handler then does nothing.
     */
    public void bindData(View.OnClickListener listener) {
        int visible = listener == null ? View.GONE : View.VISIBLE;
        parseInt.setVisibility(visible);
        leftListener = listener;
    }

    /**
     * Same rule as bindData, applied to getImageUrl. A null listener hides the view, and its click
     * handler then does nothing.
     */
    public void buildAdView(View.OnClickListener listener) {
        int visible = listener == null ? View.GONE : View.VISIBLE;
        getImageUrl.setVisibility(visible);
        onImageLoaded = listener;
    }

    /**
     * The view is not hidden here, because the close icon always dismisses the dialog, with or
     * without a listener.
     */
    public void parseInt(View.OnClickListener listener) {
        getConfigValue = listener;
    }

    public void onImageLoaded(Context context) {
        // getIdentifier returns 0 when no resource has that name. In that case the whole body
        // below is skipped, and no content view is set.
        int layoutId = context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 48), StringCodec.decode(new byte[]{}, 75), context.getPackageName());
        // Decides which of the two ad areas is placed below the other
        bottomLayout = ParamParser.getInt(StringCodec.decode(new byte[]{}, 157), TextCodec.decode(new byte[]{}, 175), 0);
        // Every findViewById result below is used without a null check, so the found layout must
        // contain all of these ids.
        if (layoutId > 0) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int topLayoutId = context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 89), StringCodec.decode(new byte[]{}, 236), context.getPackageName());
            int adLayoutId = context.getResources().getIdentifier(TextCodec.decode(new byte[]{}, 169), TextCodec.decode(new byte[]{}, 153), context.getPackageName());
            addContentView = relativeLayout.findViewById(topLayoutId);
            bottomViewId = relativeLayout.findViewById(adLayoutId);
            parseInt = relativeLayout.findViewById(context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 56), StringCodec.decode(new byte[]{}, 7), context.getPackageName()));
            getImageUrl = relativeLayout.findViewById(context.getResources().getIdentifier(TextCodec.decode(new byte[]{}, 3), StringCodec.decode(new byte[]{}, 217), context.getPackageName()));
            isPostSplash = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 244), TextCodec.decode(new byte[]{}, 103), context.getPackageName()));
            bindData = getContext().getResources().getIdentifier(TextCodec.decode(new byte[]{}, 159), TextCodec.decode(new byte[]{}, 198), getContext().getPackageName());
            buildAdView = getContext().getResources().getIdentifier(TextCodec.decode(new byte[]{}, 205), StringCodec.decode(new byte[]{}, 183), getContext().getPackageName());
            adjustForNotch = (LinearLayout) relativeLayout.findViewById(bindData);
            getDelaySeconds = (LinearLayout) relativeLayout.findViewById(buildAdView);
            // Each branch replaces that view's XML layout params as a whole, so any other rules
            // from the layout file are dropped. A bottomLayout value other than 0 or 1 keeps the
            // XML order unchanged.
            if (bottomLayout == 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, bindData);
                lp.topMargin = DensityUtils.dpToPx(context, 20.0F);
                getDelaySeconds.setLayoutParams(lp);
            } else if (bottomLayout == 1) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, buildAdView);
                lp.topMargin = DensityUtils.dpToPx(context, 20.0F);
                adjustForNotch.setLayoutParams(lp);
            }

            // The close icon plays a 300 ms fade-in on itself, notifies the caller, and then
            // dismisses. The listener runs before dismiss, so it still sees the dialog open.
            isPostSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300);
                    animator.start();

                    if (getConfigValue != null) {
                        getConfigValue.onClick(v);
                    }
                    RewardDialog.this.dismiss();
                }
            });

            parseInt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }

                }
            });

            getImageUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageLoaded != null) {
                        onImageLoaded.onClick(v);
                    }
                }
            });


            // The screen size decides the branch below: width greater than height is handled as
            // landscape.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int topHeight = DensityUtils.dpToPx(context, 60);
            int adHeight = DensityUtils.dpToPx(context, 340);
            String adLog = TextCodec.decode(new byte[]{}, 37) + adHeight
                    + TextCodec.decode(new byte[]{}, 230)
                    + dm.widthPixels
                    + StringCodec.decode(new byte[]{}, 49)
                    + dm.heightPixels;
            Logger.log(StringCodec.decode(new byte[]{}, 21), adLog);
            // Worked example: adHeight 680 px, topHeight 120 px, screen 1920x1080. maxHeight stays
            // 680, so the content is 560 px wide and 560 minus 10dp tall. Its bottom margin of
            // -120 px moves it off exact center.
            if (dm.widthPixels > dm.heightPixels) {
                int maxHeight = dm.heightPixels;
                if (adHeight <= maxHeight) {
                    maxHeight = adHeight;
                }
                // The width is derived from the height, which keeps the content nearly square and
                // within the screen height.
                int maxWidth = maxHeight - topHeight;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(maxWidth,
                        maxWidth - DensityUtils.dpToPx(context, 10));
                lp.bottomMargin = -1 * topHeight;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                addContentView.setLayoutParams(lp);
                String layoutLog = TextCodec.decode(new byte[]{}, 189) + maxHeight;
                Logger.log(StringCodec.decode(new byte[]{}, 172), layoutLog);
                String bottomLog = TextCodec.decode(new byte[]{}, 178) + topHeight;
                Logger.log(TextCodec.decode(new byte[]{}, 253),
                        bottomLog);


                int bottomWidth = DensityUtils.dpToPx(context, 70);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        maxHeight - bottomWidth * 2, topHeight);
                layoutParams.bottomMargin = DensityUtils.dpToPx(context, -34);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 10);
                layoutParams.addRule(RelativeLayout.ABOVE, topLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomViewId.setLayoutParams(layoutParams);

                int rightViewWidth = DensityUtils.dpToPx(context, 40);
                // The close icon is 40dp square and sits to the right of the bar, 18dp below the
                // bar's top.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(rightViewWidth, rightViewWidth);
                layoutParams1.addRule(RelativeLayout.RIGHT_OF, adLayoutId);
                layoutParams1.leftMargin = DensityUtils.dpToPx(context, 10);
                layoutParams1.topMargin = DensityUtils.dpToPx(context, 18);
                isPostSplash.setLayoutParams(layoutParams1);
            } else {
                // 左、右边宽度
                int sideMargin = DensityUtils.dpToPx(context, 30);
                // In portrait the content keeps the fixed adHeight and fills the width, less 30dp
                // on each side.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
                lp.rightMargin = sideMargin;
                lp.leftMargin = sideMargin;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                addContentView.setLayoutParams(lp);

                int topMargin = DensityUtils.dpToPx(context, 70);
                // The bar leaves 70dp on each side. Its -22dp bottom margin overlaps the content
                // area, as in the landscape case.
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topHeight);
                bottomParams.rightMargin = topMargin;
                bottomParams.leftMargin = topMargin;
                bottomParams.bottomMargin = DensityUtils.dpToPx(context, -22);
                bottomParams.addRule(RelativeLayout.ABOVE, topLayoutId);
                bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomViewId.setLayoutParams(bottomParams);
            }
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(relativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            Window win = getWindow();
            if (win != null) {
                // Clearing the dim flag and setting the dim amount to 0 keeps whatever is behind
                // the dialog fully visible. The transparent background and zero decor padding let
                // the layout fill the whole window.
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                win.getDecorView().setPadding(0, 0, 0, 0);
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                win.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                win.setDimAmount(0);
            }
        }
    }
}
