/*
 * Loads two lists of class names taken from its owning ClassPreloader, logs each outcome, and
 * reports each class that loaded back to the owner. The primary list is processed before the
 * secondary one, and an empty or null primary list does not stop the secondary pass. A missing
 * class is caught per name, so the remaining names are still tried.
 */
package com.qq.e.comm.plugin.util;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ClassLoadTask implements Runnable {

    /**
     * The preloader whose class lists are read and to which each loaded name is reported; it is
     * set once, in the constructor.
     */
    public final ClassPreloader owner;

    public ClassLoadTask(ClassPreloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The getter is called again for the null check, the length check and the loop, so each
        // call goes through ClassPreloader separately.
        if (null != ClassPreloader.getPrimaryClasses(owner) && ClassPreloader.getPrimaryClasses(owner).length > 0) {
            for (String className : ClassPreloader.getPrimaryClasses(owner)) {
                try {
                    // Class.forName(String) also initializes the class, so its static initializers
                    // run here on whichever thread runs this task.
                    Class.forName(className);
                    Logger.log(ClassPreloader.getLogTag() + StringDecoder2.decode(new byte[]{}, 212) + className,
                            new Object[0]);
                    ClassPreloader.addLoadedClass(owner, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(ClassPreloader.getLogTag() + StringDecoder2.decode(new byte[]{}, 101)
                            + className, new Object[0]);
                }
            }
        }
        // A null or empty secondary list ends the task once the primary pass has finished.
        if (null == ClassPreloader.getSecondaryClasses(owner) || ClassPreloader.getSecondaryClasses(owner).length <= 0) {
            return;
        }
        for (String className : ClassPreloader.getSecondaryClasses(owner)) {
            try {
                Class.forName(className);
                Logger.log(ClassPreloader.getLogTag() + StringDecoder.decode(new byte[]{5, 109, 8, 122, 31,
                        63, 86, 37, 5, 100, 68, 39, 75, 42, 89, 42, -59, 121, -29}, 113) + className, new Object[0]);
                ClassPreloader.addSecondaryLoadedClass(owner, className);
            } catch (ClassNotFoundException e) {
                Logger.log(ClassPreloader.getLogTag() + StringDecoder.decode(new byte[]{}, 65) + className,
                        new Object[0]);
            }
        }
    }
}
