/*
 * Shows a single TextView with the targetViewId of the LaunchParams passed in the starting Intent,
 * and finishes at once when none was passed.
 */
package com.content;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.sdk.core.ui.launch.LaunchParams;
import guard.strings.strings.codec.codec.StringDecoder2;

/** The in-app content page: shows the page named by the LaunchParams it is started with. */
public class ContentActivity extends Activity {
    private LaunchParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key comes from StringDecoder2, so whatever starts this page must put the
        // LaunchParams under that same key.
        params = getIntent().getParcelableExtra(StringDecoder2.decode(new byte[]{}, 171));
        TextView view = new TextView(this);
        if (params == null) {
            finish();
            return;
        }
        view.setText(params.targetViewId);
        setContentView(view);
    }

    public LaunchParams getLaunchParams() {
        return params;
    }
}
