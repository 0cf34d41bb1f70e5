/*
 * Turns a duration in seconds into a display string built from hour, minute and second parts. Any
 * number below 10 gets a prefix piece, and a zero minute or second gets a fixed piece instead.
 */
package com.vivo.mobilead.util;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public final class TimeFormatter {
    /**
     * 根据以秒为单位的时长获取格式化后的时间，小于等于0的时长返回空串
     *
     * @param seconds 时长
     * @return 根据时时长获取的格式化后的时间
     */
    public static String formatDuration(long seconds) {
        // Zero and negative durations give the empty string, the same value returned when
        // formatting throws.
        if (seconds <= 0) {
            return "";
        }
        try {
            StringBuilder hourString = new StringBuilder();
            // Example 3725: hour 1, leave1 125, minute 2, second 5, and each is below 10 so each
            // gets its prefix piece.
            int hour = (int) seconds / 3600;
            long leave1 = seconds - hour * 3600;
            int minute = (int) leave1 / 60;
            int second = (int) (leave1 - minute * 60);
            // Hours are written only when at least one, so 59 seconds yields no hour part at all,
            // while minutes and seconds always append something.
            if (hour >= 1) {
                if (hour < 10) {
                    hourString.append(TextDecoder.decode(new byte[]{}, 3));
                }
                hourString.append(hour);
                hourString.append(StringDecoder.decode(new byte[]{}
                    , 97));
            }
            if (minute >= 1) {
                if (minute < 10) {
                    hourString.append(TextDecoder.decode(new byte[]{}, 66));
                }
                hourString.append(minute);
                hourString.append(StringDecoder.decode(new byte[]{}
                    , 211));
            } else {
                // A zero minute appends a fixed piece in place of the number.
                hourString.append(StringDecoder.decode(new byte[]{}, 183));
            }

            if (second >= 1) {
                if (second < 10) {
                    hourString.append(TextDecoder.decode(new byte[]{}, 55));
                }
                hourString.append(second);
            } else {
                hourString.append(TextDecoder.decode(new byte[]{}, 131));
            }
            return hourString.toString();
        } catch (Exception e) {

        }
        return "";


    }
}
