/*
 * A horizontal title bar for a reward-video ad that shows, from left to right, a countdown text, a
 * thin divider and a close text. Every constructor ends in initViews, which builds the three
 * children: the divider and the close text start hidden, and the countdown text keeps its default
 * visibility. The public methods switch visibility so that the divider appears only next to a
 * visible countdown. A click on the close text goes to whatever listener was last given to
 * setCloseListener.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.color.ColorParser;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdTitleBar extends LinearLayout {

    /**
     * No visibility is set for this view in initViews, so it starts visible with no text until
     * updateCountdown fills it.
     */
    private TextView countdownText;
    private TextView closeText;
    private View divider;

    /**
     * Each check skips a setVisibility call when the view is already in the wanted state.
     */
    public void showCloseOnly() {
        if (countdownText != null && countdownText.getVisibility() != GONE) {
            countdownText.setVisibility(GONE);
        }
        if (divider != null && divider.getVisibility() != GONE) {
            divider.setVisibility(GONE);
        }
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    /**
     * When the countdown is INVISIBLE or GONE, the divider is left as it was rather than hidden.
     */
    public void showCloseAndDivider() {
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
        if (countdownText != null && countdownText.getVisibility() == VISIBLE) {
            // 若当前时间文本可见则显示分割线
            if (divider != null && divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void showAll() {
        if (countdownText != null && countdownText.getVisibility() != VISIBLE) {
            countdownText.setVisibility(VISIBLE);
        }
        if (divider != null && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    /**
     * The state is a View visibility constant. Switching to VISIBLE makes the close text clickable
     * and enabled again, which undoes an earlier setCloseEnable(false). A call with the current
     * state changes nothing, so clickability is not restored.
     */
    public void setClose(int state) {
        if (closeText != null && closeText.getVisibility() != state) {
            closeText.setVisibility(state);
            if (state == VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    /**
     * This changes only clickability. The enabled flag stays as it is.
     */
    public void setCloseEnable(boolean isClick) {
        closeText.setClickable(isClick);
    }

    /**
     * The click handler reads this field when a click happens, so a listener set after
     * construction still takes effect.
     */
    private View.OnClickListener closeListener;


    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public AdTitleBar(Context context) {
        this(context, null);
    }

    public AdTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super so the orientation, background and gravity set in initViews apply
        // to the finished layout.
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(ColorParser.parseColor(StringDecoder2.decode(new byte[]{}, 125)));
        setGravity(Gravity.CENTER_VERTICAL);
        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);
        divider = new View(context);
        // The divider is 1dp wide and 12dp tall, with 8dp of margin on each side.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 12));
        dividerParams.leftMargin = DensityUtils.dp2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dp2px(context, 8);
        divider.setBackgroundColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 249)));
        divider.setVisibility(GONE);
        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks on the close text do nothing.
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });
        closeText.setId(AdViewUtils.generateViewId());
        closeText.setText(StringDecoder.decode(new byte[]{}, 114));
        closeText.setVisibility(GONE);
        RelativeLayout.LayoutParams closeOtherParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeOtherParams.rightMargin = DensityUtils.dp2px(context, 23);
        closeOtherParams.topMargin = DensityUtils.dp2px(context, 27);
        closeOtherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The order of the addView calls fixes the left-to-right order. The countdown and close
        // texts use the default LinearLayout params.
        addView(countdownText);
        addView(divider, dividerParams);
        addView(closeText);
    }


    /**
     * The text shows previewTime minus countdownTime between two fixed fragments. For example, 30
     * and 12 display 18. If either argument is negative, the method returns before anything
     * changes.
     */
    public void updateCountdown(int previewTime, int countdownTime) {
        if (previewTime < 0 || countdownTime < 0) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
            countdownText.setText(StringDecoder2.decode(new byte[]{}, 159) + (previewTime - countdownTime) + StringDecoder.decode(new byte[]{}, 41));
        }
        // The divider is shown once the countdown and the close text are both visible. This method
        // never hides it.
        if (closeText.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns true only when the close text is VISIBLE. INVISIBLE and GONE both give false.
     */
    public boolean isCloseVisible() {
        if (closeText != null && closeText.getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }
}
