// Stand-in for the VirtualView renderer's (com.vivo.advv) text helper: only the member the SDK calls.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
