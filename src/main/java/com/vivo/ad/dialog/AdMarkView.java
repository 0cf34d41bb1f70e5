/*
 * Shows a small rounded, translucent black label with the ad's type label. The Builder collects
 * the context, ad, ad id and dialog listeners, then build creates the view and calls update.
 * Tapping the label opens an ItemListDialog for the ad and hands it the same listeners, so callers
 * learn when the feedback list shows and closes. update can be called again with another Builder
 * to point the same view at a new ad.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtils;

/** The ad's mark in the corner of an ad: it shows the ad's tag and opens the feedback list when tapped. */
public class AdMarkView extends TextView {
    private AdItem adItem;
    private String adId;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    private AdMarkView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Horizontal padding is 4dp and vertical padding half of that; for example, 8px and 4px
        // when 4dp is 8px.
        int pad = DensityUtils.dpToPx(context, 4f);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        // The alpha 0x66 is 102 of 255, about 40% opaque black.
        bg.setColor(0x66000000);
        bg.setCornerRadius(DensityUtils.dpToPx(context, 2f));
        setBackground(bg);
        setOnClickListener(v -> openFeedback());
    }

    /** Takes the ad, listeners and tag of a new builder. */
    public void update(Builder builder) {
        this.adItem = builder.adItem;
        this.adId = builder.adId;
        this.showListener = builder.showListener;
        this.dismissListener = builder.dismissListener;
        // A null ad or label shows empty text rather than the string null.
        setText(adItem == null || adItem.getTypeLabel() == null ? "" : adItem.getTypeLabel());
    }

    private void openFeedback() {
        // The dialog opens only from an Activity context and once an ad is set; otherwise the tap
        // does nothing.
        if (!(getContext() instanceof Activity) || adItem == null) {
            return;
        }
        new ItemListDialog.Builder(getContext())
                .setModel(adItem)
                .setSourceId(adId)
                .setOnShowListener(showListener)
                .setOnDismissListener(dismissListener)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final AdItem adItem;
        private final String adId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, AdItem adItem, String adId) {
            this.context = context;
            this.adItem = adItem;
            this.adId = adId;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * The view's constructor is private, so build is the way to create one, and it applies
         * this builder right away.
         */
        public AdMarkView build() {
            AdMarkView view = new AdMarkView(context);
            view.update(this);
            return view;
        }
    }
}
