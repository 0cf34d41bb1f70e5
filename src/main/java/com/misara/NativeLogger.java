/*
 * Declares native entry points and routes log calls through one static, replaceable delegate.
 * setDelegate stores the handler that log reads on each call; until a handler is set, log writes a
 * fixed Android error line instead.
 */
package com.misara;

import android.util.Log;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class NativeLogger {
    private static Delegate delegate;
    public static native void PcuBLmOhBjXBfCR();

    public static native void eyIXfDPIizLiBsoZN();

    public static native void IHJYoNo(int first, int second);

    public static native void tmSAOwGCVyPB(String first, String second, String third, String fourth);

    public static native void lvbFxuDk();

    public static native void lUXepf(int value);

    public static native void nMEeWLg(int key, float value);

    public static native void XtlNCN(int value);

    public static native void gmxiuV();

    public static native void tqFn();

    public static native void ZcEVvP(int first, int second);



    // Forwards to the registered delegate; logs an error when none is set.
    public static void log(int level, String tag, String message) {
        // Reads the field once so the null check and the call use the same delegate.
        Delegate delegate = NativeLogger.delegate;
        if (delegate != null) {
            delegate.handle(level, tag, message);
            return;
        }
        // Reached only when no delegate is set; the level, tag and message passed in are dropped.
        Log.e(StringDecoder.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 175));
    }


    public static void setDelegate(Delegate delegate) {
        // Passing null clears the handler, so later log calls fall back to the error line.
        NativeLogger.delegate = delegate;
    }

    public interface Delegate {
        void handle(int level, String tag, String message);
    }
}
