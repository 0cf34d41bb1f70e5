package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.plugin.aidl.GameCenterService;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Test rig: fresh SDK singletons, the game-center stand-in bound through Robolectric, a started SDK. */
public final class UnionSdkRig {

    /** The client's package and component names are hidden strings, so they read "". */
    static final String CLIENT_PACKAGE = "";

    /**
     * Static helpers only; nothing creates an instance.
     */
    private UnionSdkRig() {
    }

    public static void reset() {
        // Each pair is a class name and the name of one of its static fields; the loop below sets
        // every one to null, so no object from an earlier test stays in them.
        String[][] statics = {
                {"com.vivo.unionsdk.task.UnionSdkManager", "instance"},
                {"com.vivo.unionsdk.task.SdkInitializer", "sInstance"},
                {"com.vivo.unionsdk.task.AccountManager", "instance"},
                {"com.vivo.unionsdk.payment.PayManager", "instance"},
                {"com.vivo.unionsdk.ChannelStore", "instance"},
                {"com.vivo.unionsdk.AssistConfig", "instance"},
                {"com.vivo.unionsdk.TimeRecorder", "instance"},
                {"com.vivo.unionsdk.DeviceInfoHelper", "instance"},
                {"com.vivo.unionsdk.cmd.CommandServer", "instance"},
                {"com.vivo.unionsdk.utils.ContextHelper", "appContext"},
                {"com.vivo.sdkplugin.cache.PluginRegistry", "instance"},
        };
        try {
            // a fresh AuthManager: the last one's handler and one-second guard belong to a reset looper
            java.lang.reflect.Constructor<com.vivo.unionsdk.task.AuthManager> c =
                    com.vivo.unionsdk.task.AuthManager.class.getDeclaredConstructor();
            // setAccessible lets newInstance reach the constructor even when it is not public.
            c.setAccessible(true);
            com.vivo.unionsdk.task.AuthManager.Holder.INSTANCE = c.newInstance();
        } catch (ReflectiveOperationException e) {
            // A class or constructor that cannot be found or built fails the test at once, instead
            // of leaving the old AuthManager in place.
            throw new AssertionError(e);
        }
        for (String[] s : statics) {
            try {
                Field f = Class.forName(s[0]).getDeclaredField(s[1]);
                f.setAccessible(true);
                // The first null is the target object, since the field is static; the second null
                // is the value that clears it.
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the client at a version and lets its stand-in service be bound. */
    public static GameCenterService installClient(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = CLIENT_PACKAGE;
        // The version is stored on the package, so for example installClient(6000) registers the
        // client at version 6000.
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CLIENT_PACKAGE;
        shadowOf(app().getPackageManager()).installPackage(info);
        GameCenterService service = Robolectric.setupService(GameCenterService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(CLIENT_PACKAGE, CLIENT_PACKAGE),
                service.getBinder());
        return service;
    }

    static void initSdk(boolean passPrivacy) {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(passPrivacy);
        VivoUnionSDK.initSdk(app(), "10086", false, config);
        // Runs the work the init posted to the main looper before the caller goes on.
        idle();
    }

    static void idle() {
        // idleFor moves the main looper's clock 500 ms ahead and runs every message due by then,
        // including delayed posts inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Activity activity() {
        // setup takes the activity through create, start, post-create, resume and visible, so SDK
        // calls get a resumed activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
