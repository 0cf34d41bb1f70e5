/*
 * Plug-ins are added to one static copy-on-write list. Each static lifecycle method forwards its
 * arguments to every registered plug-in, in registration order. Because the loop walks a snapshot,
 * a plug-in may register or unregister during a dispatch without a
 * ConcurrentModificationException. The change takes effect from the next dispatch. An exception
 * thrown by one plug-in ends that dispatch for the plug-ins after it.
 */
package app.pay.sdk.sdk.util;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Fans the game Activity's lifecycle out to the registered SDK plug-ins. */
public class LifecycleDispatcher {
    public interface Plugin {
        void onCreate(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onNewIntent(Activity activity, Intent intent);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private static final CopyOnWriteArrayList<Plugin> PLUGINS = new CopyOnWriteArrayList<>();

    public static void register(Plugin plugin) {
        // addIfAbsent compares with equals, so registering the same plug-in twice keeps one entry
        // and it gets each call once.
        PLUGINS.addIfAbsent(plugin);
    }

    public static void unregister(Plugin plugin) {
        // Removing a plug-in that was never registered leaves the list unchanged.
        PLUGINS.remove(plugin);
    }

    public static void onCreate(Activity activity) {
        for (Plugin p : PLUGINS) p.onCreate(activity);
    }

    public static void onResume(Activity activity) {
        for (Plugin p : PLUGINS) p.onResume(activity);
    }

    public static void onPause(Activity activity) {
        for (Plugin p : PLUGINS) p.onPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (Plugin p : PLUGINS) p.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Plugin p : PLUGINS) p.onActivityResult(activity, requestCode, resultCode, data);
    }
}
