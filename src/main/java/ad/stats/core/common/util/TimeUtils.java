/*
 * Keeps a network-corrected clock. syncTime runs on TaskRunner, tries each host in ntpServers
 * until one answers, and records the elapsed-realtime instant together with the corrected wall
 * time. getCurrentDate adds the time elapsed since that instant. The fields are written by the
 * background task; with no hosts configured nothing syncs and system time is used.
 */
package ad.stats.core.common.util;

import android.os.SystemClock;

import java.util.Date;

import ad.stats.core.common.task.TaskRunner;
import guard.strings.strings.codec.codec.StringDecoder;

public class TimeUtils {
    public static String TAG = "DNTimeUtils";

    public static TimeUtils instance;
    public String[] ntpServers = new String[]{};
    public long syncElapsedRealtime;
    public long syncedTimeMillis;
    public boolean synced = false;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // 依次向服务器请求网络时间，成功一次即停止
    public void syncTime() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpTimeClient sntp = new SntpTimeClient();
                for (String host : ntpServers) {
                    // Each host gets a 30 000 ms timeout, so a pass over unreachable hosts can
                    // take that long per host.
                    if (sntp.requestTime(host, 30 * 1000)) {
                        long responseTime = sntp.getNtpTime() + SystemClock.elapsedRealtime() - sntp.getNtpTimeReference();
                        long ntpTime = (responseTime / 1000);
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 255) + ntpTime);
                        syncElapsedRealtime = SystemClock.elapsedRealtime();
                        // Adds the NTP offset to the local clock; for example, local 1 000 000 ms
                        // with offset +250 gives 1 000 250.
                        syncedTimeMillis = System.currentTimeMillis() + sntp.getOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    // 已同步时按同步时刻推算当前时间，否则使用系统时间
    public Date getCurrentDate() {
        long currentTime = SystemClock.elapsedRealtime();
        if (syncElapsedRealtime == 0) {
            // When unsynced, the two elapsed-realtime readings cancel out and only the system time
            // is left.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentTime);
        } else {
            // For example, if sync happened at elapsed 5 000 with a corrected time of 1 000 250,
            // then at elapsed 8 000 this returns 1 003 250.
            return new Date(currentTime - syncElapsedRealtime + syncedTimeMillis);
        }
    }
}
