/*
 * Holds a numeric failure code and a message for load callbacks; only code 0 sets a message, so
 * every other code leaves it null.
 */
package com.vivo.unionsdk.net;

import guard.strings.strings.codec.codec.StringDecoder;

public class LoadError {

    private boolean enabled = false;

    private String message;
    private int code = -1;

    public LoadError(int errorCode) {
        code = errorCode;

        switch (errorCode) {
            case 0:
                message = StringDecoder.decode(new byte[]{}, 36);
                break;
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

}
