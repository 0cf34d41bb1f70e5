/*
 * Network callback for a report request that only logs the outcome under the app's package name.
 * The failure path copes with a null error by logging null as the code, while the success path
 * reads result.getCode() directly and so needs a non-null result.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.LoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

/** Logs how a report went. */
public class ReportCallback implements LoadCallback {
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.w("ReportCallback", "report failed for " + context.getPackageName() + ": "
                + (error == null ? null : error.getCode()));
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        Logger.d("ReportCallback", "reported " + context.getPackageName() + ": " + result.getCode());
    }
}
