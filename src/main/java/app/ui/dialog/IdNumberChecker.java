/*
 * Validates an ID number. checkIdNumber builds a 17-char body from the input, checks it with
 * matchesCardBodyPattern, pulls year, month and day out of it, and checks them with
 * matchesDatePattern, an age and future bound, and month and day ranges. It then looks up the
 * first two chars in getRegionCodes and computes a weighted check char. Each failing check returns
 * its own result string. The patterns, weights, check chars and region table come from decoder
 * calls, so the rules live in those values.
 */
package app.ui.dialog;

import guard.strings.strings.codec.codec.PrimaryStringCipher;
import guard.strings.strings.codec.codec.SecondaryStringCipher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串数据检查的工具类
 *
 */
public class IdNumberChecker {

    /**
     * 检查证件号码主体部分的格式
     */
    public static boolean matchesCardBodyPattern(String cardBody) {

        // matches() requires the whole string to fit the pattern, not just a part. A null input
        // fails at matcher() with an exception.
        boolean isValid = false;
        String expression = SecondaryStringCipher.decode(new byte[]{}, 0x00000E9);
        CharSequence inputStr = cardBody;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 检查由年、月、日拼成的字符串的格式
     */
    public static boolean matchesDatePattern(String str) {

        // Same whole-string match as above, applied to the date text built in checkIdNumber.
        boolean isValid = false;
        String expression = SecondaryStringCipher.decode(new byte[]{}, 0x00000036);
        CharSequence inputStr = str;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 证件号码检查
     *
     * @param passNumber 证件号码
     */
    public static String checkIdNumber(String passNumber) {

        //校验身份证前17位的校验位
        String[] VALCODE = new String[]{
                PrimaryStringCipher.decode(new byte[]{}, 0x0000004D),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000D9),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000B7),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000037),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000061),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000BF),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000079),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000032),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000B5),
                SecondaryStringCipher.decode(new byte[]{}, 0x0000004F),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000030)};

        //系数
        String[] Ai = new String[]{
                PrimaryStringCipher.decode(new byte[]{}, 0x0000004E),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000083),
                SecondaryStringCipher.decode(new byte[]{}, 0x000000EF),
                PrimaryStringCipher.decode(new byte[]{}, 0x0000007F),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000C4),
                SecondaryStringCipher.decode(new byte[]{}, 0x0000004C),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000D2),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000B3),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000F9),
                SecondaryStringCipher.decode(new byte[]{}, 0x000000FF),
                SecondaryStringCipher.decode(new byte[]{}, 0x0000003F),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000E1),
                PrimaryStringCipher.decode(new byte[]{}, 0x0000005B),
                PrimaryStringCipher.decode(new byte[]{}, 0x000000C1),
                SecondaryStringCipher.decode(new byte[]{}, 0x000000FA),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000061),
                SecondaryStringCipher.decode(new byte[]{}, 0x00000026)};

        try {
            // Only lengths 15 and 18 are handled; any other length returns the length result from
            // the else branch.
            if (passNumber.length() == 15 || passNumber.length() == 18) {
                String cardId = "";
                if (passNumber.length() == 18) {
                    // For 18 chars, the body drops the last char, which is the check char compared
                    // at the end.
                    cardId = passNumber.substring(0, 17);
                } else if (passNumber.length() == 15) {
                    // For 15 chars, a decoded string is inserted after the first six chars, then
                    // the other nine follow. The later offsets are applied to this rebuilt body.
                    cardId = passNumber.substring(0, 6) + PrimaryStringCipher.decode(new byte[]{}, 0x000000D0) + passNumber.substring(6, 15);
                }
                if (!matchesCardBodyPattern(cardId)) {
                    return PrimaryStringCipher.decode(new byte[]{}, 0x00000000);
                }
                // Year, month and day are read at offsets 6–9, 10–11 and 12–13 of the body.
                String y = cardId.substring(6, 10);
                String m = cardId.substring(10, 12);
                String d = cardId.substring(12, 14);
                if (!matchesDatePattern(y + PrimaryStringCipher.decode(new byte[]{}, 0x000000AD) + m + SecondaryStringCipher.decode(new byte[]{}, 0x0000009D) + d)) {
                    return PrimaryStringCipher.decode(new byte[]{}, 0x000000F3);
                }
                GregorianCalendar curDay = new GregorianCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat(PrimaryStringCipher.decode(new byte[]{}, 0x000000A0));
                // Rejects a year more than 150 before the current one, for example a 151-year gap.
                // It also rejects a date after now, where the difference in milliseconds is
                // negative. A parse failure throws and goes to the catch.
                if (curDay.get(Calendar.YEAR) - Integer.parseInt(y) > 150 ||
                        ((curDay.getTime().getTime() -
                                sdf.parse(y + SecondaryStringCipher.decode(new byte[]{}, 0x00000014) + m + SecondaryStringCipher.decode(new byte[]{}, 0x00000081) + d).getTime()) < 0)) {
                    return PrimaryStringCipher.decode(new byte[]{}, 0x00000021);
                }

                // Month must be 1–12 and day 1–31. Day is not checked against the month's length
                // here.
                if (Integer.parseInt(m) > 12 || Integer.parseInt(m) == 0) {
                    return PrimaryStringCipher.decode(new byte[]{}, 0x000000AB);
                }

                if (Integer.parseInt(d) > 31 || Integer.parseInt(d) == 0) {
                    return PrimaryStringCipher.decode(new byte[]{}, 0x000000DE);
                }

                Hashtable h = getRegionCodes();
                String region = cardId.substring(0, 2);
                // Only the first two chars are looked up. An absent key gives null and the region
                // result.
                if (h.get(region) == null) {
                    return PrimaryStringCipher.decode(new byte[]{}, 0x000000AE);
                }

                char[] cs = cardId.toCharArray();
                int power = 0;
                // Each of the 17 chars must parse as a single digit, otherwise a
                // NumberFormatException goes to the catch. Each digit is multiplied by the weight
                // at the same index.
                for (int i = 0; i < 17; i++) {
                    power += Integer.parseInt(String.valueOf(cs[i])) * Integer.parseInt(Ai[i]);
                }

                // The remainder is 0–10, which indexes the 11 check chars. For example, a sum of
                // 253 gives 253 % 11 = 0 and the first entry.
                int mod = power % 11;
                cardId += VALCODE[mod];
                // Only an 18-char input is compared with the rebuilt number. A 15-char input has
                // no check char to compare.
                if (passNumber.length() == 18) {
                    if (!cardId.equals(passNumber)) {
                        return PrimaryStringCipher.decode(new byte[]{}, 0x00000032);
                    }
                }


            } else {
                return PrimaryStringCipher.decode(new byte[]{}, 0x000000F5);
            }
        } catch (Exception e) {
            // Any exception, including a null input failing at length(), is printed and falls
            // through to the final return. That return is also what a number passing every check
            // gets.
            e.printStackTrace();
        }


        return PrimaryStringCipher.decode(new byte[]{}, 0x00000074);
    }


    /**
     * 证件号码前两位对应的代码表
     */
    public static Hashtable getRegionCodes() {
        // Built anew on each call. Hashtable rejects null keys and values, so each decoder call
        // must return non-null.
        Hashtable regionCodes = new Hashtable();
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000D3), SecondaryStringCipher.decode(new byte[]{}, 0x000000DD));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x0000005A), SecondaryStringCipher.decode(new byte[]{}, 0x0000006C));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000F8), SecondaryStringCipher.decode(new byte[]{}, 0x000000D9));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000063), SecondaryStringCipher.decode(new byte[]{}, 0x00000040));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x0000004B), PrimaryStringCipher.decode(new byte[]{}, 0x00000027));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000037), PrimaryStringCipher.decode(new byte[]{}, 0x00000029));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x00000048), SecondaryStringCipher.decode(new byte[]{}, 0x000000BE));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000AE), PrimaryStringCipher.decode(new byte[]{}, 0x000000B0));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000005), SecondaryStringCipher.decode(new byte[]{}, 0x00000074));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000D4), SecondaryStringCipher.decode(new byte[]{}, 0x00000080));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x0000005E), PrimaryStringCipher.decode(new byte[]{}, 0x000000BC));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x000000E2), SecondaryStringCipher.decode(new byte[]{}, 0x00000047));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000013), SecondaryStringCipher.decode(new byte[]{}, 0x000000A5));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x000000C3), PrimaryStringCipher.decode(new byte[]{}, 0x000000C9));

        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000094), PrimaryStringCipher.decode(new byte[]{}, 0x00000040));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x0000003A), PrimaryStringCipher.decode(new byte[]{}, 0x00000029));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000F4), PrimaryStringCipher.decode(new byte[]{}, 0x000000A4));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x00000009), PrimaryStringCipher.decode(new byte[]{}, 0x000000F4));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x00000056), PrimaryStringCipher.decode(new byte[]{}, 0x000000AF));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000C2), SecondaryStringCipher.decode(new byte[]{}, 0x000000EF));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000AD), PrimaryStringCipher.decode(new byte[]{}, 0x00000025));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x000000AA), SecondaryStringCipher.decode(new byte[]{}, 0x0000001F));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000059), PrimaryStringCipher.decode(new byte[]{}, 0x00000069));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x000000A0), PrimaryStringCipher.decode(new byte[]{}, 0x0000006E));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x0000006F), PrimaryStringCipher.decode(new byte[]{}, 0x000000F2));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x00000091), SecondaryStringCipher.decode(new byte[]{}, 0x000000A6));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000085), PrimaryStringCipher.decode(new byte[]{}, 0x0000009B));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x00000013), SecondaryStringCipher.decode(new byte[]{}, 0x00000003));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x000000E8), PrimaryStringCipher.decode(new byte[]{}, 0x000000C5));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x0000006C), PrimaryStringCipher.decode(new byte[]{}, 0x00000071));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x000000AB), PrimaryStringCipher.decode(new byte[]{}, 0x00000089));
        regionCodes.put(PrimaryStringCipher.decode(new byte[]{}, 0x00000052), SecondaryStringCipher.decode(new byte[]{}, 0x00000095));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000075), PrimaryStringCipher.decode(new byte[]{}, 0x00000062));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000073), SecondaryStringCipher.decode(new byte[]{}, 0x0000004F));
        regionCodes.put(SecondaryStringCipher.decode(new byte[]{}, 0x00000094), PrimaryStringCipher.decode(new byte[]{}, 0x000000B4));
        return regionCodes;
    }


}
