package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

/** A page of the SDK hosted by {@link UnionActivity}: it gets the host's life-cycle calls. */
public abstract class BaseActivity {

    protected final Activity activity;
    protected final Map<String, String> params;
    private boolean destroyed;

    public BaseActivity(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        destroyed = false;
    }

    public void forcePortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back closes the page; a page that handles back itself returns true before coming here. */
    public boolean onBackPressed() {
        finish();
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d(getClass().getSimpleName(), "permissions " + requestCode + " " + permissions.length);
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public Activity getActivity() {
        return activity;
    }

    public void finish() {
        activity.finish();
    }
}
