package com.vivo.unionsdk.net;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class LoadError {

    private boolean enabled = false;

    private String message;
    private int code = -1;

    public LoadError(int errorCode) {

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
