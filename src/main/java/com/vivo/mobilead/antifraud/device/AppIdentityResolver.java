/*
 * Derives an identity string for the app's process and passes it to a DeviceIdentity callback, but
 * only when a second shell command also returns usable output. readProcessIdentity runs an encoded
 * shell command and parses a numeric id from its text. If that yields nothing, it falls back to
 * the application uid from ContextHolder.context. resolveUidName then turns that number into a
 * name, by formatting on newer Android releases and by reflection into framework objects on older
 * ones. execCommand and readStreamToString run the commands and collect their standard output, and
 * every failure is swallowed, so callers see null, an empty result or no callback.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdentity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class AppIdentityResolver {

    private static String readProcessIdentity() {
        int process = 0;
        try {
            String meta = execCommand(StringDecoder2.timer(new byte[]{57, 90, 84, 103, 119, 79, 43, 102, 55, 89, 76, 104, 122, 114, 51, 89, 116, 78, 76, 57, 110, 118, 109, 76, 53, 74, 72, 104, 10}, 150));
            if (!TextUtils.isEmpty(meta)) {
                String idTag = StringDecoder2.timer(new byte[]{}, 118);
                String endTag = StringDecoder2.timer(new byte[]{}, 158);
                // Both tags are searched with lastIndexOf, so only their final occurrences count.
                // If the end tag is missing or sits at index 0, the value runs to the end of the
                // text. An end tag that falls before the start makes substring throw, and the
                // outer catch absorbs this, leaving process at 0.
                int idIdx = meta.lastIndexOf(idTag);
                int endIdx = meta.lastIndexOf(endTag);
                if (idIdx >= 0) {
                    // The value starts a fixed four characters after the tag.
                    int start = idIdx + 4;
                    String rawId = meta.substring(start, endIdx > 0 ? endIdx : meta.length());
                    // replaceAll treats the decoded string as a regular expression and deletes
                    // every match before the digit test.
                    rawId = rawId.replaceAll(StringDecoder.listener(new byte[]{}, 116), "");
                    boolean isNumber = false;
                    if (rawId != null && rawId.length() != 0) {
                        isNumber = true;
                        for (int i = 0; i < rawId.length(); i++) {
                            if (!Character.isDigit(rawId.charAt(i))) {
                                isNumber = false;
                                break;
                            }
                        }
                    }
                    if (isNumber) {
                        // A digit string too large for an int makes Integer.valueOf throw. The
                        // catch leaves process at 0, so the uid fallback below runs.
                        process = Integer.valueOf(rawId);
                    }
                }
            }
        } catch (Exception ex) {
        }

        // Fall back to the application's own uid.
        if (process == 0) {
            try {
                // When ContextHolder.context is unset, process stays 0 and the method returns
                // null.
                Context ctx = ContextHolder.context;
                if (ctx != null) {
                    process = ctx.getApplicationInfo().uid;
                }
            } catch (Exception ex) {
            }
        }

        if (process == 0) {
            return null;
        }

        return resolveUidName(process);
    }

    private static String resolveUidName(int process) {
        String result = null;
        // API level 28 and above skip reflection and build the name from the uid alone.
        if (Build.VERSION.SDK_INT > 27) {
            // Subtracting 10000 gives the offset from the first application uid, so a uid of 10123
            // passes 123 to the format. Locale.CHINA keeps the digit formatting independent of the
            // device locale.
            result = String.format(Locale.CHINA, StringDecoder.listener(new byte[]{}, 124), process - 10000);
        } else {
            try {
                // A static field of the loaded class supplies an instance, and its one-int method
                // is invoked with the uid. A declared field of the returned object is then read as
                // the name. A null instance or a null return leaves result null.
                Class<?> holderClass = Class.forName(StringDecoder.listener(new byte[]{}, 77));
                Field instanceField = holderClass.getDeclaredField(StringDecoder.listener(new byte[]{}, 79));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                Object instance = instanceField.get(null);
                if (instance != null) {
                    Method method = instance.getClass().getMethod(StringDecoder.listener(new byte[]{}, 242), int.class);
                    if (method != null) {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        Object info = method.invoke(instance, process);
                        if (info != null) {
                            Field valueField = info.getClass().getDeclaredField(StringDecoder.listener(new byte[]{}, 83));
                            if (!valueField.isAccessible()) {
                                valueField.setAccessible(true);
                            }
                            result = (String) valueField.get(info);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any reflection failure, such as a missing class, field or method or a failed
                // String cast, falls back to formatting the uid offset.
                result = String.format(Locale.CHINA, StringDecoder.listener(new byte[]{}, 9), process - 10000);
            }
        }
        return result;
    }

    /**
     * Reads in 512-byte chunks and stops at the first read returning fewer than 512 bytes, at end
     * of stream (-1) or on an exception, then returns what was gathered. Bytes are decoded with
     * the platform default charset.
     */
    private static String readStreamToString(BufferedInputStream bs) {
        byte[] buf = new byte[512];
        StringBuilder sb = new StringBuilder();
        while (true) {
            try {
                int len = bs.read(buf);
                if (len > 0) {
                    sb.append(new String(buf, 0, len));
                }
                if (len < 512) {
                    break;
                }
            } catch (Exception ex) {
                break;
            }
        }
        return sb.toString();
    }

    private static String execCommand(String command) {
        BufferedInputStream bs = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(command);
            bs = new BufferedInputStream(proc.getInputStream());
            try {
                // The command is waited on until it exits, and only then is its output read.
                proc.waitFor();
                return readStreamToString(bs);
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
    }

    /**
     * pc.onIdentity is called only when an identity resolves and a second command returns
     * non-empty text that passes the split check. Otherwise, and on any exception, the method
     * returns without a callback.
     */
    public static void reportDeviceIdentity(DeviceIdentity pc) {
        try {
            String pn = readProcessIdentity();
            if (TextUtils.isEmpty(pn)) {
                return;
            }

            String cm = execCommand(StringDecoder2.timer(new byte[]{}, 18));
            if (TextUtils.isEmpty(cm)) {
                return;
            }

            // String.split drops trailing empty strings, so the length is 0 only when the output
            // consists entirely of separator matches.
            int l = cm.split(StringDecoder.listener(new byte[]{}, 149)).length;
            if (l <= 0) {
                return;
            }
            pc.onIdentity(pn);
        } catch (Exception ex) {
        }
    }

    /**
     * Follows the same sequence as reportDeviceIdentity, but uses its own command and separator,
     * both decoded with StringDecoder2.
     */
    private static void reportProcessIdentity(DeviceIdentity pc) {
        try {
            String pn = readProcessIdentity();
            if (TextUtils.isEmpty(pn)) {
                return;
            }

            String cm = execCommand(StringDecoder2.timer(new byte[]{}, 166));
            if (TextUtils.isEmpty(cm)) {
                return;
            }

            int l = cm.split(StringDecoder2.timer(new byte[]{}, 64)).length;
            if (l <= 0) {
                return;
            }
            pc.onIdentity(pn);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true only for a non-null, non-empty string in which every char passes
     * Character.isDigit, a test that also accepts non-ASCII digits.
     */
    private static boolean isAllDigits(String val) {
        if (val == null || val.length() == 0) {
            return false;
        }
        for (int i = 0; i < val.length(); i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
