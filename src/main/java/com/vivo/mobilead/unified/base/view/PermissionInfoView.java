/*
 * Shows an ad's developer name as small, gray, centered text, and a tap opens the ad's detail
 * dialog on its permissions page. bindData stores the ad and its id, then either sets the text or
 * hides the row. The tap builds a dialog from those stored values and passes the dialog's show and
 * dismiss events on to the listener, if one is set.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDetailDialog;

/**
 * The row under an ad's app card with the app's developer; a tap opens the app's permission page.
 */
public class PermissionInfoView extends TextView {
    private AdItem adItem;
    private String adId;
    private AdDetailDialog.PermissionDialogListener listener;

    public PermissionInfoView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPermissions();
            }
        });
    }

    /** Shows the app's developer, on one line in landscape, else on up to two. */
    public void bindData(AdItem adItem, boolean landscape, String adId) {
        this.adItem = adItem;
        this.adId = adId;
        setMaxLines(landscape ? 1 : 2);
        AdInfo info = adItem == null ? null : adItem.getReportInfo();
        // A null ad, an ad without report info, or a null or empty developer hides the row with
        // GONE, so it takes no space in the layout.
        if (info == null || TextUtils.isEmpty(info.getDeveloper())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setText(info.getDeveloper());
        }
    }

    public void setPermissionDialogListener(AdDetailDialog.PermissionDialogListener listener) {
        this.listener = listener;
    }

    private void openPermissions() {
        // A tap before any ad is bound does nothing.
        if (adItem == null) {
            return;
        }
        // A new dialog is built on each tap, from the ad and id of the latest bindData.
        AdDetailDialog dialog = new AdDetailDialog(getContext(), adItem, adId);
        dialog.setDialogListener(new AdDetailDialog.DialogListener() {
            @Override
            public void dismiss() {
                // The listener is read when the dialog fires, so a listener set after the tap
                // still gets the event.
                if (listener != null) {
                    listener.dismiss();
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        dialog.show(AdDetailDialog.PAGE_PERMISSIONS);
    }
}
