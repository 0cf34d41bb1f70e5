package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A page that shows a panel (a dialog) over the host; {@link #onCreate()} builds it through {@link #initView()}. */
public abstract class BasePanel extends BaseActivity {

    public BasePanel(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    public void initView() {
        activity.setFinishOnTouchOutside(isCancelable());
    }

    public boolean isCancelable() {
        return false;
    }

    public abstract int getLayoutId();

    /** Closes the panel and its host page. */
    public void dismissPanel() {
        finish();
    }
}
