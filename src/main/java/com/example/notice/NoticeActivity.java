/*
 * Shows a message from the launching Intent in a window pinned to the top of the screen. Outside
 * landscape the window sits below the status bar. In landscape it spans the full width, and the
 * text is smaller, left-aligned and given margins. Window flags let touches outside reach other
 * windows and report ACTION_OUTSIDE, so a tap outside or on the close view finishes the activity.
 */
package com.example.notice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;

import guard.strings.strings.codec.codec.TextDecoder;
import sdk.core.base.base.device.DeviceHelper;
import ad.stats.core.common.util.Logger;
import sdk.core.base.common.tools.ParamParser;
import sdk.core.base.common.util.DisplayUtil;

public class NoticeActivity extends Activity {

    public TextView messageView;
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = DeviceHelper.getInstance().getOrientation();
        // On API 26 and 27 with a target SDK of 28 or higher, the orientation from DeviceHelper is
        // not requested and a warning is logged instead.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28 && targetSdkVersion >= 28) {
            Logger.warn(sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 79), sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 254));
        } else {
            // 设置屏幕方向
            setRequestedOrientation(orientation);
        }
        // 设置窗口属性
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // FLAG_NOT_TOUCH_MODAL passes outside touches to windows behind, and
        // FLAG_WATCH_OUTSIDE_TOUCH still delivers them here as ACTION_OUTSIDE, which onTouchEvent
        // relies on to close the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();
        int startY = 0;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        // Landscape keeps y at 0 and spans the full width; other orientations set y to the status
        // bar height, so a 72 px status bar puts the window's top edge at y = 72.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
        } else {
            startY = getStatusBarHeight();
        }
        lp.y = startY;
        window.setAttributes(lp);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_9);

        findViewById(R.id.q3g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // If the extra is absent, message is null and the TextView shows empty text.
        message = intent.getStringExtra(sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 36));

        messageView = (TextView) findViewById(R.id.fnz);
        // The new layout params replace whatever size and rules the XML layout gave messageView,
        // with full width, wrapped height, 10 dp side margins and a 2 dp top margin.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger.log(TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 167));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtil.dpToPx(this, 10.0F);
            layoutParams.rightMargin = DisplayUtil.dpToPx(this, 10.0F);
            layoutParams.topMargin = DisplayUtil.dpToPx(this, 2.0F);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);

        ParamParser.apply(sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 96), sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 177), true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishes and consumes the event only for ACTION_OUTSIDE; all other touches take the
        // default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a dimension resource by name, where an id of 0 means not found and yields a height
     * of 0; any exception during the lookup falls back to 30 dp.
     */
    public int getStatusBarHeight() {
        int h;
        try {
            int resourceId = getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 234), sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 145), sdk.base.base.common.common.StringDecoder.decode(new byte[]{}, 41));
            h = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        } catch (Exception e) {
            h = DisplayUtil.dpToPx(this, 30.0F);
        }

        return h;
    }
}
