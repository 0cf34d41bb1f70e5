/*
 * Draws a centered white-text button on a rounded, filled background and reports clicks with the
 * position where the finger was lifted. onTouch stores the coordinates from ACTION_UP, and the
 * later click callback passes them to the registered listener.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.color.ColorParser;
import com.vivo.mobilead.model.entity.ClickParams;
import com.vivo.mobilead.util.DensityUtils;
import guard.strings.strings.codec.codec.StringDecoder;

public class TouchTextButton extends TextView implements View.OnClickListener, View.OnTouchListener {

    /**
     * The raw values are screen coordinates and the touch values are relative to this view; all
     * are truncated to int.
     */
    private int rawX, rawY, touchX, touchY;
    private ClickListener clickListener;

    public TouchTextButton(Context context) {
        this(context, null);
    }

    public TouchTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        setTextColor(Color.WHITE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorParser.parseColor(StringDecoder.decode(new byte[]{}, 37)));
        drawable.setCornerRadius(DensityUtils.dpToPx(context, 18.0F));

        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, clicks are ignored.
        if (clickListener != null) {
            clickListener.onAWClick(v, rawX, rawY, touchX, touchY, ((ClickParams) null).params);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release point is kept. The touch listener sees ACTION_UP before the view
        // performs its click, so the fields are set before onClick reads them.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returning false keeps the TextView's own click detection working.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnAWClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public interface ClickListener {
        void onAWClick(View view, int rawX, int rawY, int x, int y, ClickParams params);
    }
}
