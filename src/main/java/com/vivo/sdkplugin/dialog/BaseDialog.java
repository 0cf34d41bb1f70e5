package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A dialog of the verification panels: its body (a DialogContentView) is built in the constructor by
 * onCreate(), so a subclass can set its title, message and buttons right after super().
 */
public class BaseDialog extends Dialog {
    protected Context context;
    protected DialogContentView contentView;
    /** Set once a one-time button has been used. */
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        onCreate();
    }

    /** Builds the body; a subclass may build its own and set contentView. */
    public void onCreate() {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        DialogContentView view = new DialogContentView(context, DialogContentView.Style.DEFAULT);
        setContentView(view, view.buildView());
        contentView = view;
    }

    public void setTitle(String title) {
        contentView.setTitle(title);
    }

    public void setMessage(String message) {
        contentView.setMessage(message);
    }

    /** The main button, labelled with text. */
    public View findButton(String text) {
        return contentView.getPrimaryButton(text);
    }

    /** The second button, labelled with text. */
    public View findSecondaryButton(String text) {
        return contentView.getSecondaryButton(text);
    }

    public View getMessageView() {
        return contentView.getMessageView();
    }

    /** The Activity the dialog belongs to. */
    public Activity getActivity() {
        if (getOwnerActivity() != null) {
            return getOwnerActivity();
        }
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Brings the dialog up again when its panel is shown. */
    public void onShow() {
        if (!isShowing()) {
            show();
        }
    }
}
