/*
 * Wraps Java reflection lookups and calls so that failures come back as null or false instead of
 * checked exceptions, with the cause logged or printed. The lookups feed the actions: loadClass
 * and createInstance produce a class and an instance, getField and getMethod find members, and
 * setFieldValue and invokeMethod use them. Each step returns null or false on failure, and the
 * next step returns early on a null argument, so a broken chain ends quietly. setField is the one
 * path that reports failure, by throwing the nested ReflectException.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;

public class ReflectUtil {

  public static Class loadClass(String className) {
    Class loadedClazz = null;
    try {
      // Class.forName initialises the class using the caller's class loader; a missing class is
      // logged and gives null.
      loadedClazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
      Logger.log(e.toString());
    }
    return loadedClazz;
  }

  /**
   * This needs an accessible no-argument constructor; a null class or a failed construction gives
   * null.
   */
  public static Object createInstance(Class clazz) {
    Object instance = null;
    try {
      if (clazz != null) {
        instance = clazz.newInstance();
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
    return instance;
  }

  /**
   * 反射调用 私有方法
   *
   * @param accessible 方法是否可访问
   */
  public static Object invokeMethod(Object instance, Method method, boolean accessible, Object... args) {
    Object returnValue = null;
    // The early return on a null instance means static methods cannot be invoked through this
    // helper. A null result can mean this guard, a failed call, or a method that returned null or
    // is void.
    if (instance == null || method == null) {
      return returnValue;
    }
    try {
      // Accessibility is forced only when accessible is false. Passing true leaves the method
      // unchanged, so a private method called with true fails with IllegalAccessException and
      // gives null.
      if (!accessible && !method.isAccessible()) {
        method.setAccessible(true);
      }
      returnValue = method.invoke(instance, args);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  /**
   * 反射调用 方法
   */
  public static Object invokeMethod(Object instance, Method method, Object... args) {
    // This passes true, so this overload never changes accessibility.
    return invokeMethod(instance, method, true, args);
  }

  /**
   * 获取公有字段
   */
  public static Field getField(Class clazz, String fieldName) {
    return getField(clazz, fieldName, true);
  }

  /**
   * 获取字段
   *
   * @param onlyPublic 是否只获取公共字段，如果是私有字段设置成false即可
   */
  public static Field getField(Class clazz, String fieldName, boolean onlyPublic) {
    Field field = null;
    if (clazz == null || TextUtils.isEmpty(fieldName)) {
      return null;
    }
    try {
      // getField searches public fields, including inherited ones. getDeclaredField finds fields
      // of any access level, but only in this exact class, not its superclasses.
      field = onlyPublic ? clazz.getField(fieldName)
          : clazz.getDeclaredField(fieldName);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    return field;
  }

  /**
   * 获取方法
   */
  public static Method getMethod(Class clazz, String methodName, boolean onlyPublic, Class... parameters) {
    Method targetMethod = null;
    if (clazz == null || TextUtils.isEmpty(methodName)) {
      return null;
    }
    try {
      // This uses the same split as getField. Parameter types must match the declaration exactly,
      // and a miss prints a trace and gives null.
      targetMethod = onlyPublic ? clazz.getMethod(methodName, parameters)
          : clazz.getDeclaredMethod(methodName, parameters);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    return targetMethod;
  }

  /**
   * 获取方法 ， 默认寻找公有方法
   */
  public static Method getMethod(Class clazz, String methodName, Class... parameters) {
    return getMethod(clazz, methodName, true, parameters);
  }

  /**
   * 设置字段属性 注意：如果没有找到字段或赋值失败，则抛出 ReflectException
   *
   * @throws ReflectException
   */
  public static boolean setField(Class clazz, String fieldName, Object instance, boolean onlyPublic,
      Object values) throws ReflectException {
    boolean isSuccess = false;
    Field targetField = getField(clazz, fieldName, onlyPublic);
    // Both failure points throw rather than return false, so a normal return always yields true.
    if (targetField == null) {
      throw new ReflectException(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 201));
    }
    isSuccess = setFieldValue(targetField, instance, onlyPublic, values);
    if (!isSuccess) {
      throw new ReflectException(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 80));
    }
    return isSuccess;
  }

  /**
   * 给字段赋值
   */
  public static boolean setFieldValue(Field field, Object instance, Object target) {
    // This passes true, so a private field is not made accessible and the set fails, returning
    // false.
    return setFieldValue(field, instance, true, target);
  }

  /**
   * 设置字段值
   *
   * @param field      字段对象
   * @param instance   所属当前类对象
   * @param onlyPublic 是否只设置公有属性 ， 如果是私有Field设置为false
   * @param target     目标设置值
   */
  public static boolean setFieldValue(Field field, Object instance, boolean onlyPublic, Object target) {
    boolean isSuccess = false;
    if (null == field || instance == null) {
      return isSuccess;
    }
    try {
      if (!onlyPublic && !field.isAccessible()) {
        field.setAccessible(true);
      }
      // A value of the wrong type makes Field.set throw IllegalArgumentException, which is not
      // caught here and reaches the caller.
      field.set(instance, target);
      isSuccess = true;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return isSuccess;
  }

  /**
   * A checked exception that setField throws when the field lookup or the assignment fails.
   */
  public static class ReflectException extends Exception {

    public ReflectException(String message) {
      super(message);
    }
  }
}
