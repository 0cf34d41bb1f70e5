package ad.stats.sdk.common.utils;

import ad.stats.core.common.util.TimeUtils;
import ad.stats.core.session.util.SessionStats;

/** What starts with the stats store: the session's counters and the network-time sync. */
public class StatsInitializer {
    private static final StatsInitializer INSTANCE = new StatsInitializer();
    private boolean started;

    public static StatsInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        SessionStats.getInstance().init();
        TimeUtils.getInstance().syncTime();
    }
}
