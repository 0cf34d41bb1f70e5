/*
 * Maps numeric error codes to message text for the ad SDK and derives related codes from raw
 * values. The derived codes come from the resolveCodeOffset methods, which join a decoded prefix
 * to a code and parse the result as an int. getMessage and getMessageOrDefault both fill the
 * shared messages table on first use, then look codes up in it. toErrorCode and toErrorMessage
 * chain these two steps, so a source type becomes a derived code and then that code's text.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ErrorMessages {
    /**
     * Code-to-text table, left empty until initMessages fills it on the first lookup through
     * either getter.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Prepends a decoded prefix to the code and parses it; keeps the code if parsing fails.
    public static int resolveCodeOffsetOne(int code) {
        try {
            String errorCode = StringDecoder.decode(new byte[]{  },126) + code;
            // Parsing throws if the joined text is not a valid int, including when it overflows
            // the int range, and the catch then returns the input code unchanged.
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            return code;
        }
    }

    public static int resolveCodeOffsetTwo(int code) {
        try {
            String errorCode = StringDecoder.decode(new byte[]{  },92) + code;
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            return code;
        }
    }

    public static int resolveCodeOffsetThree(int code) {
        try {
            String errorCode = StringDecoder.decode(new byte[]{  },35) + code;
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            return code;
        }
    }

    public static int resolveCodeOffsetFour(int code) {
        try {
            String errorCode = StringDecoder2.decode(new byte[]{  },121) + code;
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            return code;
        }
    }

    public static String getMessage(int code) {
        // An empty table is the only signal that it still needs filling, so every lookup goes
        // through this check first.
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        // A code with no entry, or with empty text, gets a fixed decoded fallback message instead
        // of null.
        return TextUtils.isEmpty(message) ?
                StringDecoder.decode(new byte[]{  },91) : message;
    }

    public static int resolveCodeOffsetFive(int code) {
        try {
            String errorCode = StringDecoder2.decode(new byte[]{  },165) + code;
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            return code;
        }
    }

    public static String getMessageOrDefault(int code, String defaultMessage) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        // Same lookup as getMessage, but the caller supplies the fallback; a stored empty string
        // also counts as missing.
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    /** The load error code for an ad whose source type this SDK cannot show. */
    public static int toErrorCode(int sourceType) {
        return resolveCodeOffsetTwo(sourceType);
    }

    /** The load error message for an ad whose source type this SDK cannot show. */
    public static String toErrorMessage(int sourceType) {
        return getMessage(toErrorCode(sourceType));
    }

    /**
     * Fills the fixed entries; 20004 is not among them, so that code resolves to the fallback.
     */
    private static void initMessages() {

        messages
                .put(2, StringDecoder2.decode(new byte[]{  },166));

        messages
                .put(4, StringDecoder.decode(new byte[]{  },40));

        messages
            .put(5, StringDecoder.decode(new byte[]{  },231));


        messages.put(20001, StringDecoder2.decode(new byte[]{  },214));
        messages.put(
                20002, StringDecoder.decode(new byte[]{  },117));
        messages
                .put(
                        20003, StringDecoder.decode(new byte[]{  },61));
        messages.put(
                20005
                , StringDecoder2.decode(new byte[]{  },93));
        messages.put(20006
               , StringDecoder.decode(new byte[]{  },98));
        messages.put(20007,
               StringDecoder2.decode(new byte[]{  },183));

    }
}
