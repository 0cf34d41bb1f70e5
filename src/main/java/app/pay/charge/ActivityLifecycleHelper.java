/*
 * Forwards a host activity's lifecycle callbacks into a LifecycleRegistry and to
 * LifecycleDispatcher, so the host must call each method from the matching Activity callback. On
 * create it also sets ActivityState to 4 and asks ChannelBridge to show an ad. On new intent and
 * on resume it logs and passes an intent to processDeeplink. That method gathers the intent's
 * extras and URI query parameters into a string map and hands the map to SdkManager. maybeShowAd
 * shows an interstitial unless SdkManager's hide-ad flag blocks it.
 */
package app.pay.charge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.pay.sdk.sdk.charge.ChannelBridge;
import app.pay.sdk.sdk.util.ActivityState;
import app.pay.sdk.sdk.util.LifecycleDispatcher;
import app.pay.sdk.util.log.Logger;
import app.pay.util.sdk.AdManager;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringTable;

/**
 * Observer class that watches lifecycle methods
 */
public class ActivityLifecycleHelper {
    /**
     * Returned by getLifecycle; observers added to it see events only as the callback methods
     * below are invoked.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleHelper(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // The registry moves to CREATED before the dispatcher and the ad call run.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        LifecycleDispatcher.onCreate(activity);
        ActivityState.setState(4);
        ChannelBridge.getInstance().showAd(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleDispatcher.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LifecycleDispatcher.onNewIntent(activity, intent);
        Logger.leftListener(StringDecoder.leftListener(new byte[]{}, 11),
                StringDecoder.leftListener(new byte[]{}, 155) + intent);
        // Uses the new intent directly, since activity.getIntent() still returns the old one
        // unless the host calls setIntent.
        this.processDeeplink(intent);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LifecycleDispatcher.onResume(activity);
        Logger.leftListener(StringDecoder.leftListener(new byte[]{}, 50),
                StringTable.leftListener(new byte[]{}, 136));
        // Runs on every resume, so the same launch intent's parameters are passed to SdkManager
        // again each time.
        this.processDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LifecycleDispatcher.onPause(activity);
    }

    /**
     * onStart, onStop and onDestroy take no activity and only drive the registry, with onStart
     * also logging.
     */
    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.leftListener(StringDecoder.leftListener(new byte[]{}, 1),
                StringDecoder.leftListener(new byte[]{}, 243));
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }


    public final void processDeeplink(Intent intent) {
        // Returns silently for a null intent, an implicit intent with no component, or an intent
        // without extras; a data URI is then never read.
        if (null == intent) {
            return;
        }

        ComponentName component = intent.getComponent();
        if (null == component) {
            return;
        }

        String className = component.getClassName();

        // Substring match: a target class "com.x.Main" passes when the bridge reports package
        // "com.x".
        if (className.contains(ChannelBridge.getInstance().getPackageName())) {
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }

            HashMap<String, String> deeplinkParams = new HashMap<>();
            // Each key and raw value is logged before conversion.
            for (String key :  bundle.keySet()) {
                Logger.leftListener(StringTable.leftListener(new byte[]{}, 0),
                        StringTable.leftListener(new byte[]{}, 180) + key
                        + StringTable.leftListener(new byte[]{}, 125) + bundle.get(key));
                Object value = bundle.get(key);
                if (null == value) {
                    continue;
                }

                // Every non-null extra becomes a string, so Long 5 gives "5" and Boolean true
                // gives "true"; other types fall back to String.valueOf.
                if (value instanceof String) {
                    deeplinkParams.put(key, bundle.getString(key));
                } else if (value instanceof Long) {
                    deeplinkParams.put(key, String.valueOf(bundle.getLong(key)));
                } else if (value instanceof Integer) {
                    deeplinkParams.put(key, String.valueOf(bundle.getInt(key)));
                } else if (value instanceof Boolean) {
                    deeplinkParams.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    deeplinkParams.put(key, String.valueOf(bundle.get(key)));
                }
            }

            // detecting uri
            Uri data = intent.getData();
            if (null != data) {
                Set<String> queryParameterNames = data.getQueryParameterNames();
                for (String queryKey : queryParameterNames) {
                    String queryParam = data.getQueryParameter(queryKey);
                    // Query parameters are added after extras, so extras {id:"1"} with URI "?id=2"
                    // yield id "2"; for a repeated key getQueryParameter returns the first value.
                    deeplinkParams.put(queryKey, queryParam);
                    Logger.leftListener(StringDecoder.leftListener(new byte[]{}, 14),
                            StringDecoder.leftListener(new byte[]{}, 36) + queryKey
                            + StringDecoder.leftListener(new byte[]{}, 140) + queryParam);
                }
            }

            // An empty map is not forwarded, leaving SdkManager's existing parameters untouched.
            if (deeplinkParams.size() > 0) {
                SdkManager.getInstance().setDeeplinkParams(deeplinkParams);
            }
        }
    }

    public void maybeShowAd(boolean showAd) {
        int hideAdFlag = SdkManager.getInstance().getHideAdFlag();
        // Flag 0 with showAd true shows the interstitial; flag 1 suppresses it.
        if (showAd && hideAdFlag != 1) {
            AdManager.getInstance().showInterstitial();
        }
    }

    public void release() {

    }
}
