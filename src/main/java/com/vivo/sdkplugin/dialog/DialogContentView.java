/*
 * Builds a white rounded card in code: a centred title, a message and a row of two buttons, all
 * sized in dp. buildView must run before any setter or getter, since they use the views it
 * creates. Each call rebuilds everything from scratch. Both buttons start hidden; getPrimaryButton
 * and getSecondaryButton label one, show it and return it so the caller can attach a click
 * handler.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The body of the plug-in's dialogs: a title, a message and up to two buttons, built in code. */
public class DialogContentView extends LinearLayout {

    public enum Style {
        DEFAULT
    }

    /**
     * Only DEFAULT exists, and buildView never reads it; the value is only returned by getStyle.
     */
    private final Style style;
    private TextView titleView;
    private TextView messageView;
    private Button primaryButton;
    private Button secondaryButton;
    private LinearLayout buttonRow;

    public DialogContentView(Context context, Style style) {
        super(context);
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Converts dp to pixels for the screen density, truncated: 20dp is 40px at density 2.0 and
     * 30px at density 1.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Builds the title, message and button row; returns the layout params the dialog shows it with. */
    public ViewGroup.LayoutParams buildView() {
        // Clears any earlier build so that a second call does not stack duplicate views.
        removeAllViews();
        setOrientation(VERTICAL);
        setPadding(dp(20), dp(20), dp(20), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        setBackground(bg);
        titleView = new TextView(getContext());
        // Sizes are given in dp rather than sp, so the text does not follow the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(getContext());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        messageView.setTextColor(Color.DKGRAY);
        LayoutParams msgLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = dp(12);
        addView(messageView, msgLp);
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(HORIZONTAL);
        LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(16);
        addView(buttonRow, rowLp);
        // The secondary button is added first, so it sits on the left of the row.
        secondaryButton = newButton(Color.LTGRAY, Color.BLACK);
        primaryButton = newButton(Color.rgb(0x41, 0x6C, 0xF9), Color.WHITE);
        // The dialog's width is fixed at 300dp and its height wraps the content; at density 3 the
        // width is 900px.
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button newButton(int color, int textColor) {
        Button button = new Button(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(20));
        button.setBackground(bg);
        button.setTextColor(textColor);
        button.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row evenly between visible buttons; a GONE button
        // takes no space, so a single shown button fills the row.
        LayoutParams lp = new LayoutParams(0, dp(40), 1f);
        lp.leftMargin = lp.rightMargin = dp(4);
        buttonRow.addView(button, lp);
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Sets the label, then shows the button; calling again only relabels the same button.
     */
    public Button getPrimaryButton(String text) {
        primaryButton.setText(text);
        primaryButton.setVisibility(View.VISIBLE);
        return primaryButton;
    }

    public Button getSecondaryButton(String text) {
        secondaryButton.setText(text);
        secondaryButton.setVisibility(View.VISIBLE);
        return secondaryButton;
    }
}
