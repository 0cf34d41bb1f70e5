package AdTypes.Sdk.core.registry.api;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated module index: each service type mapped to its implementations, keyed by index
 * (index 0 is the default one).
 */
public interface ModuleIndex {
    HashMap<Class, SparseArray<Object>> getProviders();
}
