package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The application context the anti-fraud collectors read; set when the anti-fraud SDK is created. */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
