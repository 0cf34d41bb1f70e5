/*
 * Runs as a background job that hops to the main thread and shows a non-cancelable dialog over the
 * current top activity, whose one button ends the process. doWork logs, posts launch to the main
 * thread and reports success at once, without waiting for the dialog.
 */
package app.core.ui.dialog.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ex.xqtxj.vivo.R;

import guard.strings.strings.codec.codec.StringTable;
import guard.strings.strings.codec.codec.TextTable;
import app.core.Sdk.base.context.AppContextHolder;
import app.core.Sdk.support.util.Logger;
import ad.stats.sdk.common.utils.MainThread;

public class SplashWorker extends Worker {
    public static void launch(SplashWorker worker, Context context) {
        worker.showDialog(context);
    }

    public SplashWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        TextTable.decode(new byte[0], 101);
    }

    @Override
    public Result doWork() {
        Logger.log(StringTable.decode(new byte[0], 29), TextTable.decode(new byte[0], 76));
        // The dialog must be built on the main thread; the activity passed here is only used for
        // inflation and resources.
        MainThread.post(() -> launch(SplashWorker.this, AppContextHolder.getInstance().getActivity()));
        return Result.success();
    }

    public final void showDialog(Context context) {
        Activity top = AppContextHolder.getInstance().getTopActivity();
        // A missing, finishing or destroyed top activity cannot host a dialog, so nothing is shown
        // then.
        if (top == null) return;
        if (top.isFinishing() || top.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(top, R.style.dvv);

        View inflate = LayoutInflater.from(context).inflate(R.layout.kr4, null);
        ((TextView) inflate.findViewById(R.id.v3w)).setText(context.getString(R.string.qaw));
        inflate.findViewById(R.id.u60).setOnClickListener(view -> {
            ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f, 300.0f).start();
            // Ends the whole process right away.
            System.exit(0);
        });
        dialog.setContentView(inflate);

        // Back presses and outside taps cannot close it, so the button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();

        // For a 1080 px wide display the width becomes 864 px, and the height fits the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);  // 设置宽度为屏幕的80%
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }
}
