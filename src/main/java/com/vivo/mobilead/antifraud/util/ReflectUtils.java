package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers of the anti-fraud collectors: calls and field reads by name. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object invokeMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class[0], new Object[0]);
    }

    /** Calls a method, public or not, of target's class or one of its superclasses. */
    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) throws Exception {
        Method m = findMethod(target.getClass(), name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    /** Calls a static method of the class named className. */
    public static Object invokeMethod(String className, String name, Class[] types, Object[] args) throws Exception {
        Method m = findMethod(Class.forName(className), name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    public static Object getField(Object target, String name) throws Exception {
        Field f = findField(target.getClass(), name);
        f.setAccessible(true);
        return f.get(target);
    }

    public static Field[] getDeclaredFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    /** The value of a static field of the class named className. */
    public static Object getFieldValue(String className, String field) throws Exception {
        Field f = findField(Class.forName(className), field);
        f.setAccessible(true);
        return f.get(null);
    }

    private static Method findMethod(Class<?> cls, String name, Class[] types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return cls.getMethod(name, types);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return cls.getField(name);
    }
}
