/*
 * Sends an SSL error's text as event 90032, but only when the error is non-null and the sampling
 * setting selects this call; otherwise nothing is reported.
 */
package com.qq.e.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import guard.strings.strings.codec.codec.StringDecoder2;

public class SslErrorReporter {

    public static void reportSslError(SslError sslError) {
        if (sslError != null && SamplingUtil.shouldSampleBySetting()) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(StringDecoder2.decode(new byte[]{}, 254), sslError.toString());
            EventDispatcher.reportEvent(90032, null, 0, reportParams);
        }
    }
}
