/*
 * Shows an ad's app details in a dialog: show(page) builds a fresh Dialog whose content is a
 * white, rounded ScrollView holding the page that buildPage makes from the ad's report info. The
 * listener from setDialogListener is told when that dialog shows and when it is dismissed.
 * isShowing and dismiss act on the dialog from the last show call, and do nothing before the first
 * one.
 */
package com.vivo.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Permission;
import com.vivo.ad.permission.PermissionItemView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The app-detail page of an ad, opened from a dialog's reason tabs: page 0 lists the app's
 * permissions, page 1 gives its description, page 2 its developer.
 */
public class AdDetailDialog {
    public static final int PAGE_PERMISSIONS = 0;
    public static final int PAGE_DESCRIPTION = 1;
    public static final int PAGE_DEVELOPER = 2;

    /** Told when the detail page shows and when it goes. */
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    /** Told when a permission page opened from a card shows and when it goes. */
    public interface PermissionDialogListener {
        void dismiss();

        void onShow();
    }

    private final Context context;
    private final AdItem adItem;
    private final String adId;
    private DialogListener dialogListener;
    private Dialog dialog;

    public AdDetailDialog(Context context, AdItem adItem, String adId) {
        this.context = context;
        this.adItem = adItem;
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    /** Shows the page for the reason picked; nothing when the ad carries no app info. */
    public void show(int page) {
        // Every page is read from the report info, so without it there is nothing to show.
        if (adItem == null || adItem.getReportInfo() == null) {
            return;
        }
        // A finishing activity can no longer host a new window, so no dialog is opened for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Each call makes a new Dialog and overwrites the field; an earlier one still on screen is
        // not dismissed here.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the rounded white background of the ScrollView set the
            // visible corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ScrollView scroll = new ScrollView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dpToPx(context, 10f));
        scroll.setBackground(bg);
        scroll.addView(buildPage(page, adItem.getReportInfo()));
        dialog.setContentView(scroll, new ViewGroup.LayoutParams(DensityUtils.dpToPx(context, 320f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener field is read when the event fires, so a listener set after show still
        // hears of the dismiss.
        dialog.setOnShowListener(d -> {
            if (dialogListener != null) {
                dialogListener.onShow();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (dialogListener != null) {
                dialogListener.dismiss();
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Page 0 gives one permission row per entry, in list order, and an empty page when the list is
     * null; any other value gives one 13dp text, the description for 1 and the developer
     * otherwise, so both 2 and an unknown 5 show the developer.
     */
    private LinearLayout buildPage(int page, AdInfo info) {
        LinearLayout page0 = new LinearLayout(context);
        page0.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dpToPx(context, 10f);
        // No left padding here; the text pages add their own 20dp indent.
        page0.setPadding(0, pad, pad, pad);
        if (page == PAGE_PERMISSIONS) {
            if (info.getPermissions() != null) {
                for (Permission permission : info.getPermissions()) {
                    PermissionItemView item = new PermissionItemView(context);
                    // The model is set before getView, so the row is bound when its view is first
                    // built.
                    item.setModel(permission);
                    page0.addView(item.getView());
                }
            }
        } else {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            text.setPadding(DensityUtils.dpToPx(context, 20f), 0, 0, 0);
            text.setText(page == PAGE_DESCRIPTION ? info.getDescription() : info.getDeveloper());
            page0.addView(text);
        }
        return page0;
    }
}
