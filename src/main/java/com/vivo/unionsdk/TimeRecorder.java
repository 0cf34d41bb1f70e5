/*
 * Stores one timestamp under the key lastCheck in a private preferences file, through a lazily
 * created singleton built on the application context.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the time of the last successful client check. */
public final class TimeRecorder {

    private static TimeRecorder instance;
    private final SharedPreferences prefs;

    private TimeRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_time", Context.MODE_PRIVATE);
    }

    public static synchronized TimeRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new TimeRecorder(context);
        }
        return instance;
    }

    public void recordTime(long time) {
        prefs.edit().putLong("lastCheck", time).apply();
    }

    public long getRecordedTime() {
        // 0 when no time was recorded yet.
        return prefs.getLong("lastCheck", 0L);
    }
}
