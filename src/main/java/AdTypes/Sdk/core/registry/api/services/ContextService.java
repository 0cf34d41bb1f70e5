package AdTypes.Sdk.core.registry.api.services;

import android.content.Context;

/** A service type of the module registries: it is handed the application's context at start. */
public interface ContextService {
    void attach(Context context);

    Context getContext();
}
