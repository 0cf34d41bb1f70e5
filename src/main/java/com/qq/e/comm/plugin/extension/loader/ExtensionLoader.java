/*
 * Turns the comma-separated class names in the extensions setting into loaded classes, using the
 * given context's class loader. Results build up in a static list across calls, and load returns a
 * copy of it, so classes from earlier calls stay in the result even after their names leave the
 * setting.
 */
package com.qq.e.comm.plugin.extension.loader;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** Loads the extension classes that the settings list ({@link #SETTING}, comma separated). */
public final class ExtensionLoader {
    public static final String SETTING = "extensions";
    private static final List<Class<?>> loaded = new ArrayList<>();

    private ExtensionLoader() {
    }

    public static synchronized List<Class<?>> load(Context context) {
        String names = GDTADManager.getInstance().getSM().getString(SETTING, "");
        for (String name : names.split(",")) {
            name = name.trim();
            // Blank entries, as in "a,,b" or a trailing comma, are skipped.
            if (name.isEmpty()) {
                continue;
            }
            try {
                // Initialize is true, so the class's static initializers run here; a name that
                // cannot be found is logged and skipped.
                Class<?> extension = Class.forName(name, true, context.getClassLoader());
                if (!loaded.contains(extension)) {
                    loaded.add(extension);
                }
            } catch (ClassNotFoundException e) {
                Logger.logError("extension missing: " + name, e);
            }
        }
        return new ArrayList<>(loaded);
    }
}
