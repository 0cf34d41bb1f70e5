package ad.stats.core.session.util;

import ad.stats.core.session.common.SingletonBase;
import ad.stats.sdk.common.utils.Prefs;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class SessionStats extends SingletonBase {

	public long sessionStart;
	public long firstRun;

	/**
	 * Get the singleton {@link SessionStats} instance
	 * @return the singleton instance
	 */
	public static SessionStats getInstance() {
		return (SessionStats) SingletonBase.getInstance(SessionStats.class);
	}

	/**
	 * Initialize the SessionStats singleton instance.
	 */
	public void init() {
		// Initial our first run with a default value that should only happen once due to it being set in preferences.
		final long now = System.currentTimeMillis();
		firstRun = Prefs.getLong(StringDecoder.leftListener(new byte[]{}, 97), 0L);
		if (0 == firstRun) {
			Prefs.putLong(TextDecoder.decode(new byte[]{}, 175), now);
			firstRun = now;
		}

		// The stored value is read, but no action depends on it.
		long priorVersion = Prefs.getLong(StringDecoder.leftListener(new byte[]{}, 67), 0L);
		if (0 != priorVersion) {
		}

		Prefs.putLong(TextDecoder.decode(new byte[]{}, 81), now);

		sessionStart = now;
	}

	/**
	 * Get the number of seconds since this session was started in {@link #init()}.
	 * @return the number of seconds this session has been running
	 */
	public int getSessionSeconds() {
		int seconds = 0;
		final long now = System.currentTimeMillis();
		if (now > sessionStart) {
			seconds = (int)((now - sessionStart)/1000L); // convert from milliseconds to seconds
		}
		return seconds;
	}

	/**
	 * Get the time since our first run duration in millis
	 * @return duration of time since the first recorded run
	 */
	public long getAgeMillis() {
		long ageMillis = 0;
		final long now = System.currentTimeMillis();
		if (now > firstRun) {
			ageMillis = now - firstRun;
		}
		return ageMillis;
	}
}
