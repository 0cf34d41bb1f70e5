/*
 * Builds a payment dialog that shows an amount and an order number, with a close button and two
 * optional action buttons. The constructor calls init, which looks up a layout by name. If it is
 * found, init inflates that RelativeLayout, sizes the code area and banner for landscape or
 * portrait, and makes the window full-screen and transparent; otherwise it inflates a second
 * layout into a centered wrap-content window. The action buttons forward clicks to leftListener
 * and onImageLoaded, read at click time. setTitle and setProgress only reach views that the second
 * branch assigns.
 */
package app.cache.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;

import java.text.DecimalFormat;

import app.cache.core.util.common.Logger;
import app.cache.core.util.common.ParamParser;
import app.cache.core.util.display.DensityUtil;
import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.StringTable;

public class PayDialog extends Dialog {

    public ImageView getTopTextSize;
    public TextView adjustForNotch;
    public TextView getDelaySeconds;
    public ImageView buttonBar;
    public TextView bindData;
    public ImageView buildAdView;
    /**
     * Read at click time by the left button's wrapper; while null, clicks do nothing.
     */
    public View.OnClickListener leftListener = null;
    /**
     * Read at click time by the right button's wrapper and set through setRightListener.
     */
    public View.OnClickListener onImageLoaded = null;
    public View getImageUrl;
    public View getConfigValue;
    public TextView parseInt;
    /**
     * Layout switch read from ParamParser with default 0. A value of 0 moves bottomLayout below
     * addContentView, 1 moves addContentView below bottomLayout, and any other value keeps the
     * inflated positions.
     */
    public int defaultWidth;
    public LinearLayout addContentView;
    public LinearLayout bottomLayout;
    public LinearLayout cachedBitmap;
    /**
     * Resource ids rather than views: they locate addContentView and bottomLayout and serve as
     * BELOW anchors, and are 0 when the name is not found.
     */
    public int isPostSplash,bottomViewId;
    /**
     * money is in hundredths (1999 is shown as 19.99) and orderNo must be non-null, since init
     * calls length() on it. Because init runs here, the views are in place when the constructor
     * returns.
     */
    public PayDialog(Context context, int money, String orderNo) {
        super(context);
        init(context,money,orderNo);
    }

    /**
     * Only the fallback layout assigns parseInt, so in the full-screen layout this does nothing.
     * An empty title is ignored, and a null title throws from length().
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && parseInt != null) {
            parseInt.setText(title);
        }
    }

    /**
     * getImageUrl must be non-null. In the fallback branch the button starts hidden, so a non-null
     * listener shows it and null hides it again.
     */
    public void setLeftListener(View.OnClickListener listener) {
        int visible = listener != null ? View.VISIBLE : View.GONE;
        getImageUrl.setVisibility(visible);
        leftListener = listener;
    }

    public void init(Context context, int money, String orderNo){
        Resources rs = getContext().getResources();
        String pkg = getContext().getPackageName();
        // getIdentifier returns 0 for an unknown name, which sends init to the fallback branch.
        int bottomId = rs.getIdentifier(StringCodec.decode(new byte[]{}, 159), StringTable.decode(new byte[]{}, 1), pkg);
        // Read before branching, but used only in the full-screen branch.
        defaultWidth = ParamParser.parseInt(StringTable.decode(new byte[]{}, 243), StringTable.decode(new byte[]{}, 4), 0);
        String msg = StringCodec.decode(new byte[]{}, 52) + defaultWidth + StringCodec.decode(new byte[]{}, 193) + money;
        Logger.log(StringCodec.decode(new byte[]{}, 21), msg);
        if (bottomId > 0) {
            RelativeLayout cView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(bottomId, null);

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            // c1 is the id of the code area container; both orientations place getTopTextSize
            // above it.
            int c1 = rs.getIdentifier(StringCodec.decode(new byte[]{}, 68), StringTable.decode(new byte[]{}, 38), pkg);

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            // id belongs to the view kept as getTopTextSize; in landscape the close button is
            // placed to its right.
            int id = rs.getIdentifier(StringTable.decode(new byte[]{}, 149), StringTable.decode(new byte[]{}, 230), pkg);

            cachedBitmap = cView.findViewById(c1);

            getTopTextSize = cView.findViewById(id);

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            adjustForNotch = cView.findViewById(rs.getIdentifier(StringTable.decode(new byte[]{}, 170), StringCodec.decode(new byte[]{}, 48), pkg));

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            getDelaySeconds = cView.findViewById(rs.getIdentifier(StringTable.decode(new byte[]{}, 159), StringCodec.decode(new byte[]{}, 30), pkg));

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            getImageUrl = cView.findViewById(rs.getIdentifier(StringTable.decode(new byte[]{}, 35), StringTable.decode(new byte[]{}, 75), pkg));

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            getConfigValue = cView.findViewById(rs.getIdentifier(StringCodec.decode(new byte[]{}, 0), StringCodec.decode(new byte[]{}, 65), pkg));

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            buttonBar = cView.findViewById(rs.getIdentifier(StringCodec.decode(new byte[]{}, 180), StringTable.decode(new byte[]{}, 200), pkg));

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            isPostSplash = rs.getIdentifier(StringTable.decode(new byte[]{}, 113), StringCodec.decode(new byte[]{}, 193), pkg);

            rs = getContext().getResources();
            pkg = getContext().getPackageName();
            bottomViewId = rs.getIdentifier(StringCodec.decode(new byte[]{}, 64), StringCodec.decode(new byte[]{}, 191), pkg);

            addContentView = cView.findViewById(isPostSplash);
            bottomLayout = cView.findViewById(bottomViewId);
            // the configured value decides which of the two layouts is placed below the other
            if (defaultWidth == 0) {
                // The new params replace whatever rules the layout XML gave the moved view,
                // leaving only BELOW and a 10dp top margin.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, isPostSplash);
                lp.topMargin = DensityUtil.dp(context, 10f);
                bottomLayout.setLayoutParams(lp);
            } else if (defaultWidth == 1) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, bottomViewId);
                lp.topMargin = DensityUtil.dp(context, 10f);
                addContentView.setLayoutParams(lp);

            }

            // A zero or negative amount leaves the amount text as inflated.
            if (money > 0) {
                DecimalFormat df = new DecimalFormat(StringTable.decode(new byte[]{}, 242));
                if (getDelaySeconds != null) {
                    // Example: money 1999 becomes 19.99, is formatted with the decoded pattern and
                    // is followed by a decoded suffix.
                    String tmp = df.format(money / 100.0) + StringTable.decode(new byte[]{}, 51);
                    getDelaySeconds.setText(tmp);
                }
            }
            // setMarqueeRepeatLimit(-1) repeats the scroll without end. The focus calls let the
            // order text take focus, and the click handler requests it again.
            if (orderNo.length() > 0 && adjustForNotch != null) {
                adjustForNotch.setText(orderNo);
                adjustForNotch.setHorizontallyScrolling(true);
                adjustForNotch.setMarqueeRepeatLimit(-1);
                adjustForNotch.setClickable(true);
                adjustForNotch.setFocusableInTouchMode(true);
                adjustForNotch.requestFocus();
                adjustForNotch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adjustForNotch.setClickable(true);
                        adjustForNotch.setFocusableInTouchMode(true);
                        adjustForNotch.requestFocus();
                    }
                });
            }

            // buttonBar, getImageUrl and getConfigValue are used here without null checks, so this
            // layout must contain all three views.
            buttonBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialog.this.dismiss();
                }
            });

            // The wrapper checks leftListener when clicked, so setLeftListener can be called later
            // without reinstalling a handler.
            getImageUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });

            getConfigValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageLoaded != null) {
                        onImageLoaded.onClick(v);
                    }
                }
            });

            DisplayMetrics metric = new DisplayMetrics();
            // Pixel width and height from the default display decide which sizing branch runs
            // below.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
            int screenW = metric.widthPixels;     // 屏幕宽度（像素）
            int screenH = metric.heightPixels;    // 屏幕高度（像素）


            // At density 2, qrHW is 120 px and qrBannerHW is 700 px.
            int qrHW = DensityUtil.dp(getContext(), 60f);
            int qrBannerHW = DensityUtil.dp(getContext(), 350f);
            String txt2 = StringCodec.decode(new byte[]{}, 253) + qrBannerHW + StringTable.decode(new byte[]{}, 221) + screenW + StringTable.decode(new byte[]{}, 74) + screenH;
            Logger.log(StringCodec.decode(new byte[]{}, 235), txt2);

            RelativeLayout.LayoutParams params = null;
            if (screenW > screenH) {
                //横屏 需要重新测算size
                int size = Math.min(screenH, qrBannerHW);
                // Example: landscape 1920x1080 at density 2 gives size = min(1080, 700) = 700 and
                // rL = 580. cachedBitmap is then 580 by 560 px, centered, with a -120 px bottom
                // margin.
                int rL = size - qrHW;
                params = new RelativeLayout.LayoutParams(rL, rL - DensityUtil.dp(getContext(), 10f));
                params.bottomMargin = -1 * qrHW;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cachedBitmap.setLayoutParams(params);
                String txt3 = StringTable.decode(new byte[]{}, 153) + size;
                Logger.log(StringCodec.decode(new byte[]{}, 251), txt3);

                int qrBannerSize = qrHW;
                String txt4 = StringTable.decode(new byte[]{}, 235) + qrBannerSize;
                Logger.log(StringTable.decode(new byte[]{}, 60), txt4);
                int lrM = DensityUtil.dp(getContext(), 70f);
                // Continuing the example, lrM is 140, so getTopTextSize is 420 by 120 px with
                // margins of -68 px below and 20 px above, centered horizontally above c1.
                params = new RelativeLayout.LayoutParams(size - lrM * 2, qrBannerSize);
                params.bottomMargin = DensityUtil.dp(getContext(), -34f);
                params.topMargin = DensityUtil.dp(getContext(), 10f);
                params.addRule(RelativeLayout.ABOVE, c1);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                getTopTextSize.setLayoutParams(params);
                int logoHW = DensityUtil.dp(getContext(), 40f);
                // The close button is 40dp square (80 px at density 2), to the right of
                // getTopTextSize, with 20 px left and 36 px top margins at density 2.
                params = new RelativeLayout.LayoutParams(logoHW, logoHW);
                params.addRule(RelativeLayout.RIGHT_OF, id);
                params.leftMargin = DensityUtil.dp(getContext(), 10f);
                params.topMargin = DensityUtil.dp(getContext(), 18f);
                buttonBar.setLayoutParams(params);
            } else {

                // In portrait, cachedBitmap fills the width less 30dp per side and is 350dp tall,
                // centered; at density 3 that is 90 px margins and a height of 1050 px.
                int tmpP = DensityUtil.dp(getContext(), 30f);
                int qrLayoutW = RelativeLayout.LayoutParams.MATCH_PARENT;
                int qrLayoutH = qrBannerHW;
                params = new RelativeLayout.LayoutParams(qrLayoutW, qrLayoutH);
                params.rightMargin = tmpP;
                params.leftMargin = tmpP;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cachedBitmap.setLayoutParams(params);


                // getTopTextSize spans the width less 70dp per side, is 60dp tall, and sits above
                // c1 with a -22dp bottom margin that pulls it down onto the code area.
                tmpP = DensityUtil.dp(getContext(), 70f);
                params = new RelativeLayout.LayoutParams(qrLayoutW, qrHW);
                params.rightMargin = tmpP;
                params.leftMargin = tmpP;
                params.bottomMargin = DensityUtil.dp(getContext(), -22f);
                params.addRule(RelativeLayout.ABOVE, c1);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                getTopTextSize.setLayoutParams(params);
            }

            // Must come before setContentView, since Android rejects a window feature request once
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(cView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


            // Removing the dim, the decor padding and the background, and sizing the window to
            // match the screen, lets the inflated layout alone cover the display.
            Window win = getWindow();
            if (win != null) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                win.getDecorView().setPadding(0, 0, 0, 0);
                win.setBackgroundDrawable(new ColorDrawable(0));
                win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                win.setDimAmount(0f);
            }
        } else {
            // The fallback branch uses neither the ParamParser switch nor the orientation sizing.
            pkg = context.getPackageName();

            Window window = getWindow();
            // Changes to wl take effect only once they are passed back through setAttributes.
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽度自适应
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度随内容

            window.setAttributes(wl);

            rs = context.getResources();
            String pkgName = context.getPackageName();

            // If c is 0, the inflate call fails, so this layout has to exist under that name.
            int c = rs.getIdentifier(StringTable.decode(new byte[]{}, 97), StringTable.decode(new byte[]{}, 70), pkgName);

            // txt_kfdh is found by a compiled id and used without a null check, so this layout
            // must contain it.
            ViewGroup cView = (ViewGroup) LayoutInflater.from(context).inflate(c, null);
            ((TextView) cView.findViewById(R.id.txt_kfdh)).setText(StringTable.decode(new byte[]{}, 159));
            // The this.findViewById calls below search the window content, so they find views only
            // after this setContentView.
            setContentView(cView);
            //设置window背景
            int bgId = context.getResources().getIdentifier(StringTable.decode(new byte[]{}, 146), StringTable.decode(new byte[]{}, 82), pkg);
            // The background drawable is looked up by name, so a drawable under that name must
            // exist.
            getWindow().setBackgroundDrawableResource(bgId);

            if (money > 0) {
                DecimalFormat df = new DecimalFormat(StringCodec.decode(new byte[]{}, 162));
                Resources rs1 = context.getResources();
                String pkg1 = context.getPackageName();
                int moneyId = rs1.getIdentifier(StringTable.decode(new byte[]{}, 213), StringCodec.decode(new byte[]{}, 116), pkg1);
                // Lookups that fail give null and are skipped, unlike the direct uses in the
                // full-screen branch.
                TextView tvMoney = (TextView) this.findViewById(moneyId);
                if (tvMoney != null) {
                    tvMoney.setText(df.format(money / 100.0) + StringTable.decode(new byte[]{}, 161));
                }

            }

            // Same marquee setup as in the full-screen branch, but without a click handler.
            if (orderNo.length() > 0) {
                Resources rs1 = context.getResources();
                String pkg1 = context.getPackageName();
                int orderId = rs1.getIdentifier(StringCodec.decode(new byte[]{}, 169), StringCodec.decode(new byte[]{}, 151), pkg1);
                TextView tvOrder = (TextView) this.findViewById(orderId);
                if (tvOrder != null) {
                    tvOrder.setHorizontallyScrolling(true);
                    tvOrder.setMarqueeRepeatLimit(-1);
                    tvOrder.setClickable(true);
                    tvOrder.setFocusableInTouchMode(true);
                    tvOrder.requestFocus();
                    tvOrder.setText(orderNo);
                }

            }

            // bindData and buildAdView are the two views that setProgress reveals; only this
            // branch assigns them.
            Resources rs1 = context.getResources();
            String pkg1 = context.getPackageName();
            int progressId = rs1.getIdentifier(StringCodec.decode(new byte[]{}, 122), StringTable.decode(new byte[]{}, 32), pkg1);
            bindData = this.findViewById(progressId);

            rs1 = context.getResources();
            pkg1 = context.getPackageName();
            progressId = rs1.getIdentifier(StringTable.decode(new byte[]{}, 49), StringTable.decode(new byte[]{}, 159), pkg1);
            buildAdView = this.findViewById(progressId);

            rs1 = context.getResources();
            pkg1 = context.getPackageName();
            int closeId = rs1.getIdentifier(StringTable.decode(new byte[]{}, 163), StringTable.decode(new byte[]{}, 27), pkg1);

            // The close button is optional here; without it, only dismiss() called from other code
            // closes the dialog.
            ImageButton btnClose = (ImageButton) this.findViewById(closeId);
            if (btnClose != null) {
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayDialog.this.dismiss();
                    }
                });
            }

            closeId = rs1.getIdentifier(StringCodec.decode(new byte[]{}, 103), StringCodec.decode(new byte[]{}, 82), pkg1);
            getImageUrl = this.findViewById(closeId);
            // The button starts hidden, and setLeftListener with a non-null listener shows it.
            if (getImageUrl != null) {
                getImageUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                    }
                });
                getImageUrl.setVisibility(View.GONE);
            }

            closeId = rs1.getIdentifier(StringTable.decode(new byte[]{}, 227), StringTable.decode(new byte[]{}, 66), pkg1);
            getConfigValue = this.findViewById(closeId);
            if (getConfigValue != null) {
                getConfigValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageLoaded != null) {
                            onImageLoaded.onClick(v);
                        }
                    }
                });
                getConfigValue.setVisibility(View.GONE);
            }

            Resources rs2 = context.getResources();
            String pkg2 = context.getPackageName();
            int closeId2 = rs2.getIdentifier(StringCodec.decode(new byte[]{}, 210), StringTable.decode(new byte[]{}, 209), pkg2);
            // parseInt is the text view that setTitle writes to.
            parseInt = this.findViewById(closeId2);
        }

    }

    /**
     * Same rules as setLeftListener, applied to getConfigValue, which must be non-null, and
     * onImageLoaded.
     */
    public void setRightListener(View.OnClickListener listener) {
        int visible = listener != null ? View.VISIBLE : View.GONE;
        getConfigValue.setVisibility(visible);
        onImageLoaded = listener;
    }


    /**
     * value is a fraction, and the int cast truncates: 0.456 shows 45 between two decoded strings.
     * Non-positive values are ignored, so once shown the views stay visible. buildAdView is used
     * whenever bindData exists, so both must be found together. In the full-screen branch both are
     * null and nothing happens.
     */
    public void setProgress(float value) {
        if (value > 0 && bindData != null) {
            bindData.setText(StringTable.decode(new byte[]{}, 130) + (int) (value * 100f) + StringCodec.decode(new byte[]{}, 81));
            bindData.setVisibility(View.VISIBLE);

            buildAdView.setVisibility(View.VISIBLE);
        }
    }
}
