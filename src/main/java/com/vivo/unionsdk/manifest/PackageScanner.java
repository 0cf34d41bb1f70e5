/*
 * Collects an app's activities, receivers, services, a list of names and the application meta-data
 * bundle into an AppMetaData by parsing the app's own installed package file through reflection.
 * loadComponents looks up the ApplicationInfo for the context's package and builds a helper object
 * from a class name. It calls a reflected method on that object with the file at sourceDir, then
 * reads list fields from the returned object and passes each list to an add helper. The helpers
 * share findField, findPublicField and findMethod, which open non-public members for access. Any
 * failure is logged and gives a null result, so callers must handle null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppMetaData;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 通过反射解析应用安装包，收集其中声明的组件与元数据。
 *
 */
public class PackageScanner {

    /**
     * getField searches public fields on the class and its superclasses, whereas findField sees
     * only fields declared on the runtime class itself.
     */
    private static Field findPublicField(Object object, String name)
            throws NoSuchFieldException {
        Field field = object.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the package lookup fails or any reflective step throws. Otherwise it fills
     * AppMetaData in this order: activities, receivers, services, the name list, then the
     * meta-data bundle.
     */
    public static AppMetaData loadComponents(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An unknown package leaves applicationInfo null, which is reported as a null result
        // instead of an exception.
        if (applicationInfo == null) {
            return null;
        }
        try {
            AppMetaData appMetaData = new AppMetaData();

            Object packageParser = null;
            Method method = null;
            // True only below API level 21, where the helper object and its method need different
            // signatures.
            boolean lowerAndroid521 = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // Below API 21 the class is built with its one-String constructor taking sourceDir.
            // From 21 on it uses the no-argument constructor, selected by passing null for both
            // arrays.
            packageParser = newInstanceByName(StringDecoder2.decode(new byte[]{}, 154), lowerAndroid521 ? new Class[]{String.class} : null, lowerAndroid521 ? new Object[]{applicationInfo.sourceDir} : null);
            // The method is picked by its exact parameter list: (File, String, DisplayMetrics,
            // int) below 21 and (File, int) otherwise. A missing signature throws
            // NoSuchMethodException, which ends in the catch below.
            method = lowerAndroid521 ? findMethod(packageParser, StringDecoder2.decode(new byte[]{}, 74), File.class, String.class, DisplayMetrics.class, int.class) : findMethod(packageParser, StringDecoder.decode(new byte[]{}, 153), File.class, int.class);
            // The metrics are passed only on the pre-21 call, and setToDefaults fills them with
            // default values.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Both paths pass 0 as the int argument, and the returned object is the one whose
            // fields are read below.
            final Object packageObj = lowerAndroid521 ? method.invoke(packageParser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, metrics, 0) : method.invoke(packageParser, new File(applicationInfo.sourceDir), 0);
            // The Boolean argument chooses the target collection: false adds entries as
            // activities, and true on the next line adds them as receivers.
            addActivities(appMetaData, findField(packageObj, StringDecoder.decode(new byte[]{}, 144)).get(packageObj), false);
            addActivities(appMetaData, findField(packageObj, StringDecoder2.decode(new byte[]{}, 1)).get(packageObj), true);
            addServices(appMetaData, findField(packageObj, StringDecoder2.decode(new byte[]{}, 18)).get(packageObj));
            addProviders(appMetaData, (ArrayList) findField(packageObj, StringDecoder.decode(new byte[]{}, 140)).get(packageObj));
            addMetaBundle(appMetaData, (android.os.Bundle) findField(packageObj, StringDecoder.decode(new byte[]{}, 134)).get(packageObj));
            return appMetaData;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 4), e);
        }
        return null;
    }

    /**
     * Null paramTypes and initargs select the no-argument constructor and call. The two arrays
     * must be both null or both non-null, or the constructor found won't match the arguments
     * given.
     */
    private static Object newInstanceByName(String className, Class[] paramTypes, Object[] initargs) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clazz = Class.forName(className);
        Object instance = null;
        Constructor constructor = null;
        constructor = paramTypes == null ? clazz.getDeclaredConstructor() : clazz.getDeclaredConstructor(paramTypes);
        instance = initargs == null ? constructor.newInstance() : constructor.newInstance(initargs);
        return instance;
    }
    /**
     * Looks only at fields declared on the object's runtime class, not inherited ones, and makes
     * them readable even when private.
     */
    private static Field findField(Object object, String name)
            throws NoSuchFieldException {
        Field field = object.getClass().getDeclaredField(name);
        if (field == null) {
            field = object.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * getDeclaredMethod needs an exact match of name and parameter types on the runtime class, so
     * inherited methods are not found.
     */
    private static Method findMethod(Object object, String name,
                                     Class... parameterTypes)
            throws NoSuchMethodException {
        Method method = object.getClass().getDeclaredMethod(name,
                parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * A null bundle means there is no meta-data, and nothing is added.
     */
    private static void addMetaBundle(AppMetaData appMetaData, Bundle metaData) {
        if (metaData == null) {
            return;
        }
        appMetaData.addMetaData(metaData);
    }

    /**
     * Each element must hold a ServiceInfo in the named field. Only its class name is kept, in a
     * plain ComponentInfo.
     */
    private static void addServices(AppMetaData appMetaData, Object object)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) object;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object servicesObj = iterator.next();
            Field field = findField(servicesObj, StringDecoder.decode(new byte[]{}, 14));
            ServiceInfo serviceObj = (ServiceInfo) field.get(servicesObj);

            appMetaData.addService(new ComponentInfo(serviceObj.name));
        }
    }

    /**
     * Builds one ActivityEntry per element, copying the name, the theme and every non-null intent
     * filter. isReceiver decides whether the entry goes to the receiver or the activity
     * collection.
     */
    private static void addActivities(AppMetaData appMetaData, Object object, Boolean isReceiver)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) object;
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object activityObj = iterator.next();
            Field field = findField(activityObj, StringDecoder2.decode(new byte[]{}, 10));
            ActivityInfo activityInfo = (ActivityInfo) field.get(activityObj);
            ActivityEntry componentInfo = new ActivityEntry(activityInfo.name);
            componentInfo.setTheme(activityInfo.theme);
            // The filter list is read through findPublicField, so it can be a public field
            // declared on a superclass. A null list leaves the entry without filters.
            ArrayList intentFilterList = (ArrayList) findPublicField(activityObj, StringDecoder2.decode(new byte[]{}, 71))
                    .get(activityObj);
            if (intentFilterList != null) {
                Iterator filterIterator = intentFilterList.iterator();
                while (filterIterator.hasNext()) {
                    IntentFilter intentFilter = (IntentFilter) filterIterator.next();
                    componentInfo.addIntentFilter(intentFilter);
                }
            }
            if (isReceiver) {
                appMetaData.addReceiver(componentInfo);
                continue;
            }
            appMetaData.addActivity(componentInfo);
        }
    }

    /**
     * Elements are cast to String, so any other element type throws ClassCastException, which
     * loadComponents catches and logs.
     */
    private static void addProviders(AppMetaData appMetaData, ArrayList list) {
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String componentInfo = (String) iterator.next();
            appMetaData.addReceiver(new ComponentInfo(componentInfo));
        }
    }
}
