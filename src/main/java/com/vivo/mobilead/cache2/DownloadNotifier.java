/*
 * Shows one download-progress notification through the SDK's application context, and cancel
 * removes it. Each update is posted under the same id, so it replaces the previous one. On Android
 * O and later, a low-importance channel is set up before building, as the builder there needs a
 * channel id.
 */
package com.vivo.mobilead.cache2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.AdSdkManager;

/** The notification showing how far the promoted app's download has got. */
public class DownloadNotifier {
    /**
     * updateProgress and cancel share this id, so cancel removes the notification the updates
     * posted.
     */
    private static final int NOTIFICATION_ID = 0x7a11;
    private static final String CHANNEL_ID = "ad_download";
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void updateProgress(long percent, String appName) {
        Context context = AdSdkManager.getInstance().getContext();
        NotificationManager nm = manager(context);
        // Returns silently when the SDK has no context yet.
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Clamps to 0..100: 130 gives 100, and -5 gives 0.
        int progress = (int) Math.max(0, Math.min(100, percent));
        // The notification stays ongoing, and cannot be swiped away, until progress reaches 100.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(progress < 100);
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        NotificationManager nm = manager(AdSdkManager.getInstance().getContext());
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
