package sdk.core.base.common.router;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated module index: each handler type mapped to its implementations, keyed by index
 * (index 0 is the default one).
 */
public interface HandlerProvider {
    HashMap<Class, SparseArray<Object>> getHandlers();
}
