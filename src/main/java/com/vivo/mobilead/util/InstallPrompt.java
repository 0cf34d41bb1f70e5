/*
 * show builds a dialog on the given activity, titled with the app label, with a cancel button and,
 * only when the package has a launch intent, an OK button that starts that app. dismiss closes the
 * dialog last created by show and drops the reference.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/** Tells the user that the app an ad promoted is installed, and offers to open it. */
public class InstallPrompt {
    private final Activity activity;
    private AlertDialog dialog;

    public InstallPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String appLabel) {
        // A null or finishing activity gets no dialog, since showing a window on a finishing
        // activity can throw.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Null when the package is not installed or has no launcher activity; then only the cancel
        // button is offered.
        final Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(appLabel)
                .setNegativeButton(android.R.string.cancel, null);
        if (launch != null) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    activity.startActivity(launch);
                }
            });
        }
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so dismiss can be called repeatedly.
        dialog = null;
    }
}
