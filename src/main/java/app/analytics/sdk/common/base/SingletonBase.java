/*
 * Keeps one instance per exact Class, built through its no-argument constructor on first request,
 * so a subclass and its parent get separate instances.
 */
package app.analytics.sdk.common.base;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/** Class-keyed singletons: one instance per subclass, made on first request. */
public class SingletonBase {
    private static final HashMap<Class<?>, Object> INSTANCES = new HashMap<>();

    /**
     * Synchronized, so two threads cannot build two instances of one type; the caller casts the
     * returned Object.
     */
    public static synchronized Object getInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // When construction fails, nothing is cached and the next call tries again.
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
