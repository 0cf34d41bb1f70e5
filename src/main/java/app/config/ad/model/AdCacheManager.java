/*
 * Process-wide registry that maps each ad request to its loaded material, and supplies an
 * application Context to code that has none of its own.
 */
package app.config.ad.model;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import app.config.base.data.media.AdSlot;

/** The loaded native-ad material by ad request, and the Application the loaders use. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    /**
     * AdInfo does not override equals or hashCode, so lookups only succeed with the same AdInfo
     * instance that was stored.
     */
    private final ConcurrentHashMap<AdInfo, AdSlot> slots = new ConcurrentHashMap<>();
    private Context application;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void putSlot(AdInfo info, AdSlot slot) {
        slots.put(info, slot);
    }

    public AdSlot getSlot(AdInfo info) {
        // The null guard is needed because ConcurrentHashMap.get throws on a null key.
        return info == null ? null : slots.get(info);
    }

    public void setApplication(Context context) {
        this.application = context.getApplicationContext();
    }

    public Context getApplication() {
        if (application == null) {
            try {
                // Falls back to the hidden ActivityThread.currentApplication through reflection.
                // On failure it returns null without caching, so a later call tries again.
                application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return application;
    }
}
