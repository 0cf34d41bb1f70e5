/*
 * Shows a message dialog with a single button, whose text comes from a parameter of the panel's
 * map. onCreate reads that parameter, then builds and shows a MessageDialog. The dialog builds its
 * own content view on a transparent window and ignores the back key. It falls back to a decoded
 * default text when the message is null or empty. Its only button gets a
 * MessageDialogClickListener that holds the dialog. The panel reports itself cancelable regardless
 * of the base class.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePanel;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class MessageDialogPanel extends BasePanel {

    public static class MessageDialog extends BaseDialog {
        public String message;

        public MessageDialog(Context context, String message) {
            super(context);
            this.message = message;
            initView();
        }

        @Override
        public void onCreate() {
            // ColorDrawable(0) is a fully transparent color, so only the content view is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogContentView contentView = new DialogContentView(context, DialogContentView.Style.DEFAULT);
            setContentView(contentView, contentView.buildView());
            this.contentView = contentView;
        }

        @Override
        public void onBackPressed() {
            // the back key is ignored
        }

        public void initView() {
            setTitle(StringDecoder.decode(new byte[]{}, 78));
            // isEmpty covers both a null and an empty message, so a missing parameter still gives
            // visible text.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder2.decode(new byte[]{}, 206);
            }

            setMessage(message);
            View view = getMessageView();
            if (view instanceof TextView) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 dp becomes pixels; at density 2.0
                // this is a 32 px left padding. It is applied only when the message view is a
                // TextView.
                view.setPadding((int) TypedValue.applyDimension(1, 16f, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            findButton(StringDecoder2.decode(new byte[]{}, 125)).setOnClickListener(new MessageDialogClickListener(this));
        }
    }

    public MessageDialogPanel(Activity activity, Map param) {
        super(activity, param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        Logger.log(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 6));
    }

    @Override
    public int getLayoutId() {
        return 1;
    }

    @Override
    public boolean isCancelable() {
        Logger.log(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 18));
        // Returns true without asking the base class, unlike ConfirmDialogPanel.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The value may be null; MessageDialog replaces null or empty text with its default.
        String toast = (String) params.get(StringDecoder.decode(new byte[]{}, 104));
        MessageDialog dialog = new MessageDialog(activity, toast);
        dialog.show();
    }
}
