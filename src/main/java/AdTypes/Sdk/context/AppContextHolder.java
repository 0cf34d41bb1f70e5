package AdTypes.Sdk.context;

import android.content.Context;

import AdTypes.Sdk.core.registry.api.services.ContextService;

/** Holds the application's context for the modules that look it up through the registry. */
public class AppContextHolder implements ContextService {
    private Context context;

    @Override
    public void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
