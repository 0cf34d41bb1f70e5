/*
 * A modal dialog with two buttons that reports each press to a DialogButtonListener. Outside taps,
 * touch events and the back key are all ignored, so only the buttons act. The right button also
 * closes the dialog after the listener runs.
 */
package app.hook.proxy;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.hook.proxy.listener.DialogButtonListener;
import com.ex.xqtxj.vivo.R;

public class ConsentDialog extends Dialog implements View.OnClickListener {
    public DialogButtonListener listener;

    public ConsentDialog(Context context) {
        this(context, R.style.vuw);
    }

    public ConsentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.zu6);
        findViewById(R.id.xbg).setOnClickListener(this);
        findViewById(R.id.teb).setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips Dialog's default touch handling, so an outside touch never cancels
        // the dialog.
        return false;
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    public void setListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xbg) {
            if (listener != null) {
                // The left button only notifies. The dialog stays showing unless the listener
                // dismisses it.
                listener.onLeftClick();
            }
        } else if (v.getId() == R.id.teb) {
            if (listener != null) {
                listener.onRightClick();
                // Dismissal sits inside the listener check, so with no listener set the right
                // button does nothing.
                if (isShowing()) {
                    this.dismiss();
                }
            }
        }
    }

}
