package ad.stats.core.session.common;

import java.util.HashMap;
import java.util.Map;

/** The base of the stats singletons: one instance per class, made on first use. */
public class SingletonBase {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(clazz, instance);
        }
        return instance;
    }
}
