package com.qq.e.comm.plugin.module;

import com.qq.e.comm.plugin.util.ClassLoadTask;
import com.qq.e.comm.plugin.util.ClassPreloader;
import com.qq.e.comm.plugin.util.ThreadPool;

/** Starts the plug-in's modules: their classes are loaded ahead on a worker. */
public final class ModuleInitializer {
    private ModuleInitializer() {
    }

    public static void init() {
        ThreadPool.sharedCachedPool.execute(new ClassLoadTask(ClassPreloader.getInstance()));
    }
}
