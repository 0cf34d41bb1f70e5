/*
 * Shows one of two confirmation dialogs, chosen by a value in the panel's parameter map. When the
 * value matches neither choice, the panel closes and reports verification failure code 107.
 * onCreate reports an event, builds and shows the chosen dialog, and gives it a cancel listener
 * that holds the panel. initView calls onShow on the dialog only if onCreate has already assigned
 * it. It then closes the panel with failure code 102 when another parameter matches a decoded
 * value. Each dialog wires its two buttons to listeners that hold the dialog, and reports its own
 * failure code when the back key is pressed.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.ui.BasePanel;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ConfirmDialogPanel extends BasePanel {

    /**
     * Assigned only in onCreate when the way parameter matches one of the two choices; otherwise
     * it stays null, which is why each later use checks it first.
     */
    private BaseDialog dialog;

    public static class SecondConfirmDialog extends BaseDialog {

        public SecondConfirmDialog(Context context) {
            // initView runs right after super, so the title, message and button listeners are in
            // place before onCreate calls show.
            super(context);
            initView();
        }

        @Override
        public void onBackPressed() {
            // The base handling runs first, then the event is reported and AuthManager gets code
            // 101, which sets this dialog's back key apart from the first dialog's 106.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 180));
            AuthManager.getInstance().onVerifyFailed(101);
        }

        public void initView() {
            setTitle(StringDecoder2.decode(new byte[]{}, 130));
            setMessage(StringDecoder.decode(new byte[]{}, 40));
            // The primary button confirms and the secondary button retries; each listener receives
            // this dialog.
            findButton(StringDecoder2.decode(new byte[]{}, 40)).setOnClickListener(new ConfirmClickListener(this));
            findSecondaryButton(StringDecoder.decode(new byte[]{}, 27)).setOnClickListener(new RetryClickListener(this));
            Logger.log(StringDecoder2.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 183));
        }

    }

    public static class FirstConfirmDialog extends BaseDialog {

        public FirstConfirmDialog(Context context) {
            super(context);
            initView();
        }

        @Override
        public void onBackPressed() {
            // Same order as the second dialog, but with failure code 106.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 103));
            AuthManager.getInstance().onVerifyFailed(106);
        }

        public void initView() {
            setTitle(StringDecoder.decode(new byte[]{}, 155));
            setMessage(StringDecoder.decode(new byte[]{}, 15));
            // The primary button starts payment through PayConfirmClickListener; the secondary
            // button exits.
            findButton(StringDecoder.decode(new byte[]{}, 19)).setOnClickListener(new PayConfirmClickListener(this));
            findSecondaryButton(StringDecoder2.decode(new byte[]{}, 140)).setOnClickListener(new ExitClickListener(this));
            Logger.log(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 232));
        }
    }

    @Override
    public boolean isCancelable() {
        Logger.log(StringDecoder.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 227));
        return super.isCancelable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String way = (String) params.get(StringDecoder.decode(new byte[]{}, 19));
        String logDialogWay = StringDecoder2.decode(new byte[]{}, 203) + way;
        Logger.log(StringDecoder.decode(new byte[]{}, 156), logDialogWay);
        // String.valueOf turns a missing value into the text "null", so the equals calls below
        // never run on null.
        String dialogWay = String.valueOf(way);
        if (dialogWay.equals(StringDecoder2.decode(new byte[]{}, 242))) {
            ReportHelper.reportEvent(activity, StringDecoder2.decode(new byte[]{}, 151), new String[0]);
            dialog = new SecondConfirmDialog(activity);
        } else if (dialogWay.equals(StringDecoder2.decode(new byte[]{}, 83))) {
            ReportHelper.reportEvent(activity, StringDecoder.decode(new byte[]{}, 131), new String[0]);
            dialog = new FirstConfirmDialog(activity);
        } else {
            // An unknown way leaves dialog null, so the null check below skips show and the cancel
            // listener.
            dismissPanel();
            AuthManager.getInstance().onVerifyFailed(107);
        }
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogCancelListener(this));
            dialog.show();
        }
    }

    public ConfirmDialogPanel(Activity activity, Map param) {
        super(activity, param);
    }

    @Override
    public void initView() {
        super.initView();
        Logger.log(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 144));
        if (dialog != null) {
            dialog.onShow();
        }
        CharSequence from = (CharSequence) params.get(StringDecoder.decode(new byte[]{}, 182));
        // TextUtils.equals accepts a null from and returns false unless both sides are null.
        if (TextUtils.equals(from, StringDecoder.decode(new byte[]{}, 94))) {
            dismissPanel();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public int getLayoutId() {
        return 1;
    }

    /**
     * Wraps the single value in the one-element array that ReportHelper.reportEvent takes. Both
     * dialogs' back handlers and PayConfirmClickListener use it.
     */
    public static void reportEvent(Context context, String event, String value) {
        ReportHelper.reportEvent(context, event, new String[]{value});
    }
}
