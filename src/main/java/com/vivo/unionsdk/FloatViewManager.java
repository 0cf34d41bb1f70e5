/*
 * Puts a 40dp coloured square on the decor view of UnionSdkManager's current activity, at the
 * start edge and vertically centred. attach must be called first; until then show does nothing.
 * The manager remembers the view and its host activity, so show on the same activity is a no-op,
 * and show on another activity removes the old view before placing a new one.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.DimenUtil;

/** The in-game floating entry: a small view on the current activity, shown once attached. */
public class FloatViewManager {

    private final Context context;
    private final int appType;
    private boolean attached;
    private View floatView;
    private Activity host;

    public FloatViewManager(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    public void attach() {
        attached = true;
    }

    public boolean canShow() {
        // True only after attach and while no view is placed; it does not check that a current
        // activity exists.
        return attached && floatView == null;
    }

    public boolean isShowing() {
        return floatView != null;
    }

    public void show() {
        Activity activity = UnionSdkManager.getInstance().getCurrentActivity();
        if (!attached || activity == null || activity.isFinishing()) {
            return;
        }
        if (floatView != null && host == activity) {
            return;
        }
        // Removes a view left on an earlier activity so at most one view exists at a time.
        hide();
        View view = new View(activity);
        view.setBackgroundColor(Color.rgb(65, 120, 245));
        int size = DimenUtil.toPx(activity, 40);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, params);
        floatView = view;
        host = activity;
    }

    public void hide() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the view had no ViewGroup parent, so canShow can turn true again.
        floatView = null;
        host = null;
    }
}
