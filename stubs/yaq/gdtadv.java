/*
 * Stand-in for the GDT plug-in's native library (libgdtadv), whose functions the plug-in calls by
 * number. The bodies here do in Java what the callers' names and fields ask for: ids 145-162 are
 * ClassPreloader's (class lists, loaded classes, counts per ad id), ids 175-179 ConfigCipher's
 * (AES with a key derived from the setting the class resolves).
 */
package yaq;

import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class gdtadv {
    private static final String PRELOADER = "com.qq.e.comm.plugin.util.ClassPreloader";
    private static final String CIPHER = "com.qq.e.comm.plugin.util.ConfigCipher";

    private gdtadv() {
    }

    public static Object getobjresult(int id, int isStatic, Object... args) {
        try {
            return run(id, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void getVresult(int id, int isStatic, Object... args) {
        getobjresult(id, isStatic, args);
    }

    public static int getIresult(int id, int isStatic, Object... args) {
        return (Integer) getobjresult(id, isStatic, args);
    }

    @SuppressWarnings("unchecked")
    private static Object run(int id, Object[] args) throws Exception {
        switch (id) {
            case 145:
                return field(Class.forName(PRELOADER), null, "LOG_PREFIX");
            case 146:
            case 151:
                call(args[0], id == 146 ? "markLoaded" : "markSecondaryLoaded", args[1]);
                return null;
            case 147:
                call(args[0], "inspectStackTrace", args[1], args[2], args[3], args[4], args[5]);
                return null;
            case 148:
            case 153:
                android.util.Log.d("gdt_preload", args[1] + " " + args[2] + " " + args[3] + " " + args[4]);
                return null;
            case 149: {
                // the class named at the index was reached when a frame of the trace belongs to it
                String[] names = (String[]) args[4];
                int index = (Integer) args[5];
                if ((Boolean) args[1] && names != null && index >= 0 && index < names.length) {
                    for (StackTraceElement frame : (StackTraceElement[]) args[2]) {
                        if (frame.getClassName().equals(names[index])) {
                            call(args[0], "recordClassEvent", args[3], names[index], frame.getMethodName(), index);
                            break;
                        }
                    }
                }
                return null;
            }
            case 150:
                return field(args[0], "primaryClassNames");
            case 152:
            case 156: {
                List<String> loaded = (List<String>) field(args[0], "loadedClasses");
                if (!loaded.contains(args[1])) {
                    loaded.add((String) args[1]);
                }
                return null;
            }
            case 154:
                return field(args[0], "secondaryClassNames");
            case 155:
                return Class.forName(PRELOADER + "$InstanceHolder").getMethod("getInstance").invoke(null);
            case 157:
                return field(args[0], "tertiaryClassNames");
            case 158:
                set(args[0], "primaryClassNames", new String[0]);
                set(args[0], "secondaryClassNames", new String[0]);
                set(args[0], "tertiaryClassNames", new String[0]);
                set(args[0], "fallbackClassNames", new String[0]);
                set(args[0], "loadedClasses", new CopyOnWriteArrayList<String>());
                set(args[0], "counters", new ConcurrentHashMap<String, Integer>());
                set(args[0], "initialized", true);
                return null;
            case 159:
                return field(args[0], "fallbackClassNames");
            case 160: {
                Integer count = ((Map<String, Integer>) field(args[0], "counters")).get(String.valueOf(args[1]));
                return count == null ? 0 : count;
            }
            case 161:
                ((Map<String, Integer>) field(args[0], "counters")).put(String.valueOf(args[1]), (Integer) args[2]);
                return null;
            case 162:
                ((List<String>) field(args[0], "loadedClasses")).clear();
                ((Map<String, Integer>) field(args[0], "counters")).clear();
                return null;
            case 175:
                return field(Class.forName(CIPHER), null, "resolvedSetting");
            case 176: {
                // a value kept encrypted (Base64) in the SDK's settings, read back as text
                String stored = settingsString((String) args[0]);
                if (stored == null || stored.isEmpty()) {
                    return null;
                }
                byte[] plain = (byte[]) run(179, new Object[]{Base64.decode(stored, Base64.NO_WRAP)});
                return new String(plain, StandardCharsets.UTF_8);
            }
            case 177:
                return aes(Cipher.ENCRYPT_MODE, (byte[]) args[0]);
            case 178: {
                byte[] sealed = (byte[]) run(177, new Object[]{((String) args[0]).getBytes(StandardCharsets.UTF_8)});
                return Base64.encodeToString(sealed, Base64.NO_WRAP);
            }
            case 179:
                return aes(Cipher.DECRYPT_MODE, (byte[]) args[0]);
            default:
                throw new UnsupportedOperationException("gdtadv " + id);
        }
    }

    private static byte[] aes(int mode, byte[] value) throws Exception {
        String seed = (String) run(175, new Object[0]);
        byte[] key = MessageDigest.getInstance("MD5").digest((seed == null ? "" : seed).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(value);
    }

    private static String settingsString(String key) throws Exception {
        Class<?> manager = Class.forName("com.qq.e.comm.managers.GDTADManager");
        Object sm = manager.getMethod("getSM").invoke(manager.getMethod("getInstance").invoke(null));
        return (String) sm.getClass().getMethod("getString", String.class).invoke(sm, key);
    }

    private static Object field(Object owner, String name) throws Exception {
        return field(owner.getClass(), owner, name);
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    private static void call(Object owner, String name, Object... args) throws Exception {
        for (Method m : owner.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(owner, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
