package sdk.core.base.ui;

import java.util.Calendar;

/**
 * Checks a resident identity card number (15 or 18 characters): digits, a real birth date and, for
 * 18 characters, the ISO 7064 MOD 11-2 check character. Gives "" when the number is valid, else the
 * reason it is not.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static String validate(String id) {
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "ID number must have 15 or 18 characters";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        for (int i = 0; i < body.length(); i++) {
            if (!Character.isDigit(body.charAt(i))) {
                return "ID number must be digits, except a last X";
            }
        }
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar date = Calendar.getInstance();
        date.setLenient(false);
        date.clear();
        try {
            date.set(year, month - 1, day);
            date.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "ID number has no valid birth date";
        }
        if (year < 1900 || date.after(Calendar.getInstance())) {
            return "ID number has no valid birth date";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(id.charAt(17)) != CHECK[sum % 11]) {
                return "ID number check character is wrong";
            }
        }
        return "";
    }
}
