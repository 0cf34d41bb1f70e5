/*
 * Holds lists of class names plus loaded-name and counter collections for class preloading,
 * exposed as a process-wide instance through InstanceHolder. Each method of the outer class
 * forwards to gdtadv with an integer index, a 0 or 1 second argument and its parameters. Static
 * methods pass 1 and take the preloader explicitly. Instance methods pass 0 and `this`. The actual
 * behaviour therefore lives in gdtadv, and ClassLoadTask reaches it through the static getters and
 * the add methods.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import guard.strings.strings.codec.codec.StringDecoder2;

import yaq.gdtadv;

/**
 * 广告组件class预加载处理类
 * 方法实现均委托给 gdtadv，按编号分派执行
 */
public class ClassPreloader {

    /**
     * Computed once, when the class is initialized.
     */
    private static final String LOG_PREFIX = StringDecoder2.decode(new byte[]{}, 180);

    private String[] primaryClassNames;

    private String[] secondaryClassNames;

    private String[] tertiaryClassNames;

    private String[] fallbackClassNames;

    /**
     * Both collections support concurrent reads and writes without external locking.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> counters;

    private boolean initialized;

    /**
     * Instances are created only through InstanceHolder. initialize() runs before the new object
     * is stored in INSTANCE.
     */
    private ClassPreloader() {
        initialize();
    }

    public static String getLogTag() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static void addLoadedClass(ClassPreloader preloader, String className) {
        gdtadv.getVresult(146, 1, preloader, className);
    }

    /**
     * Static form of inspectStackTrace: it takes the same arguments plus the preloader, and passes
     * 1 instead of 0.
     */
    public static void checkStackTrace(ClassPreloader preloader, boolean flag, StackTraceElement[] stackTrace,
            String name, String[] names, int index) {
        gdtadv.getVresult(147, 1, preloader, flag, stackTrace, name, names, index);
    }

    private void recordClassEvent(String name, String tag, String detail, int value) {
        gdtadv.getVresult(148, 0, this, name, tag, detail, value);
    }

    private void inspectStackTrace(boolean flag, StackTraceElement[] stackTrace, String name, String[] names,
            int index) {
        gdtadv.getVresult(149, 0, this, flag, stackTrace, name, names, index);
    }

    public static String[] getPrimaryClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(150, 1, preloader);
    }

    public static void addSecondaryLoadedClass(ClassPreloader preloader, String className) {
        gdtadv.getVresult(151, 1, preloader, className);
    }

    private void markLoaded(String className) {
        gdtadv.getVresult(152, 0, this, className);
    }

    private void recordSecondaryClassEvent(String name, String tag, String detail, int value) {
        gdtadv.getVresult(153, 0, this, name, tag, detail, value);
    }

    public static String[] getSecondaryClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(154, 1, preloader);
    }

    public static ClassPreloader getInstance() {
        return (ClassPreloader) gdtadv.getobjresult(155, 1);
    }

    private void markSecondaryLoaded(String className) {
        gdtadv.getVresult(156, 0, this, className);
    }

    public static String[] getTertiaryClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(157, 1, preloader);
    }

    private void initialize() {
        gdtadv.getVresult(158, 0, this);
    }

    public static String[] getFallbackClasses(ClassPreloader preloader) {
        return (String[]) gdtadv.getobjresult(159, 1, preloader);
    }

    /**
     * Uses the integer-returning dispatcher, so no cast from Object is needed, unlike the getters.
     */
    public int getCount(String aid) {
        return gdtadv.getIresult(160, 0, this, aid);
    }

    public void setCount(String aid, int count) {
        gdtadv.getVresult(161, 0, this, aid, count);
    }

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

    /**
     * The JVM initializes this nested class once, on first access and under its class-init lock,
     * so concurrent first callers all receive the same INSTANCE.
     */
    public static class InstanceHolder {
        private static ClassPreloader INSTANCE = new ClassPreloader();

        public static ClassPreloader getInstance() {
            return INSTANCE;
        }
    }

}
