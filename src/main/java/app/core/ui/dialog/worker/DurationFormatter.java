/*
 * Splits a count of seconds into hours, minutes and seconds and joins the three numbers with
 * decoded separators.
 */
package app.core.ui.dialog.worker;

import guard.strings.strings.codec.codec.StringTable;
import guard.strings.strings.codec.codec.TextTable;

public class DurationFormatter {
    // Formats a number of seconds as hours, minutes and seconds
    public static String format(int totalSeconds) {
        int seconds;
        int hours;
        // seconds past the full hours until split into minutes and seconds
        int minutes = totalSeconds % 3600;
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            // An exact number of hours, such as 7200, gives 0 minutes and 0 seconds.
            if (minutes == 0) {
                seconds = 0;
                minutes = 0;
            } else if (minutes >= 60) {
                int wholeMinutes = minutes / 60;
                minutes = minutes % 60;
                if (minutes == 0) {
                    minutes = 0;
                }
                // The leftover seconds are moved out before minutes is overwritten with whole
                // minutes; for 3725 the remainder 125 gives 2 minutes and 5 seconds.
                seconds = minutes;
                minutes = wholeMinutes;
            } else {
                seconds = minutes;
                minutes = 0;
            }
        } else {
            // Below an hour, 125 gives 0 hours, 2 minutes and 5 seconds; a negative count keeps
            // its sign in both parts, since Java division truncates toward zero.
            int wholeMinutes = totalSeconds / 60;
            int restSeconds = totalSeconds % 60;
            hours = 0;
            seconds = restSeconds == 0 ? 0 : restSeconds;
            minutes = wholeMinutes;
        }
        // Numbers are not zero-padded, so 3605 shows 1, 0 and 5.
        return hours + StringTable.decode(new byte[0], 100) + minutes + TextTable.decode(new byte[0], 161) + seconds + TextTable.decode(new byte[0], 189);
    }
}
