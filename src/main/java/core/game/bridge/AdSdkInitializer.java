/*
 * A singleton drives the launch. start records the Activity, its data and extras. It then stops at
 * the consent dialog when privacy is not agreed, or at a runtime permission request when dangerous
 * permissions are missing on API 23 and later; otherwise it proceeds. Accepting consent re-enters
 * start, and a permission answer re-enters through onPermissionsResult, which
 * waitingForPermissions lets through once per request. proceed sets up the ad adapter and splash
 * from manifest meta-data, then launches the game Activity and finishes the launcher.
 */
package core.game.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ads.adapter.AdAdapter;
import com.bellafen.twd.ServiceLoader;
import com.ex.xqtxj.vivo.GameActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalmedor.GameApplication;

import java.util.ArrayList;
import java.util.List;

import app.hook.channel.vivo.sdk.VivoSdk;
import app.hook.proxy.core.context.AppContextHolder;
import app.hook.proxy.listener.DialogButtonListener;
import app.net.core.PageModels.client.model.AnalyticsService;

/**
 * The startup bridge between the launcher and the game: it keeps the launching Activity and its
 * deep-link data, shows the consent dialog until the player accepts, asks for the app's dangerous
 * permissions, starts the ad adapter (the ad SDK with the game's ad ids from the manifest's meta-data,
 * then the splash) and hands over to the game's Activity.
 */
public final class AdSdkInitializer {
    public static final int PERMISSION_REQUEST = 1;
    /**
     * These meta-data keys are read in proceed, and a missing key becomes an empty string.
     */
    public static final String META_APP_ID = "ad.appId";
    public static final String META_SPLASH_ID = "ad.splashId";
    public static final String META_GAME_FLOW_ID = "ad.gameFlowId";
    public static final String META_APCHECK = "ad.apcheck";
    /**
     * Created eagerly, so one adapter and one set of launch fields exist for the process and
     * outlive any single Activity.
     */
    private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();

    private final AdAdapter adapter = new AdAdapter();
    private Activity activity;
    /**
     * Data and extras are kept from the last start call; the consent accept path and startGame
     * read them from here, not from their own arguments.
     */
    private Uri data;
    private Bundle extras;
    /**
     * Set only when a permission request is actually sent, so an unrelated permission callback
     * does not start the game.
     */
    private boolean waitingForPermissions;

    private AdSdkInitializer() {
    }

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    public AdAdapter getAdapter() {
        return adapter;
    }

    public Activity getActivity() {
        return activity;
    }

    public Uri getData() {
        return data;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void applicationOnCreate(Application application) {
        // GameApplication.onCreate calls this, so the adapter is set up before any Activity
        // reaches start.
        adapter.applicationOnCreate(application);
    }

    public void attach(Activity activity) {
        // attach only records the Activity and hands it to analytics; it runs neither the consent
        // step nor the permission step.
        this.activity = activity;
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        if (analytics != null) {
            analytics.init(activity);
            analytics.activityOnCreate(activity);
        }
    }

    public void start(Activity activity, Uri data, Bundle extras) {
        this.activity = activity;
        this.data = data;
        this.extras = extras;
        // Consent comes first: until it is agreed, no permission is asked for and the ad adapter
        // is not started.
        if (!AppContextHolder.getInstance().isPrivacyAgreed()) {
            showConsent(activity);
            return;
        }
        String[] missing = missingPermissions(activity);
        if (missing.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            waitingForPermissions = true;
            activity.requestPermissions(missing, PERMISSION_REQUEST);
            // Returns without proceeding, and the start resumes only when onPermissionsResult is
            // called.
            return;
        }
        proceed(activity);
    }

    /** The consent gate: accepting keeps the consent and carries on with the start; declining leaves. */
    private void showConsent(final Activity activity) {
        final app.hook.proxy.ConsentDialog dialog = new app.hook.proxy.ConsentDialog(activity);
        dialog.setListener(new DialogButtonListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                // Declining stores no consent, so the next start shows the dialog again.
                activity.finish();
            }

            @Override
            public void onRightClick() {
                // The flag is set before start is re-entered, or start would open the dialog
                // again.
                AppContextHolder.getInstance().setPrivacyAgreed(true);
                if (VivoSdk.getSdk().isInitialized()) {
                    // the union SDK takes the consent once it was started with its app id
                    VivoUnionSDK.onPrivacyAgreed(activity);
                }
                // Re-runs start with the saved data and extras; it now passes the consent check
                // and reaches the permission step.
                start(activity, data, extras);
            }
        });
        dialog.show();
    }

    /** Carries on with the start once the permission answer came, whatever it was. */
    public void onPermissionsResult(Activity activity) {
        // The check and reset make this do nothing unless start sent a request, and let proceed
        // run at most once per request.
        if (waitingForPermissions) {
            waitingForPermissions = false;
            proceed(activity);
        }
    }

    private void proceed(Activity activity) {
        // Read once and captured by the anonymous source, so getAppId answers from this snapshot.
        final Bundle ids = GameApplication.metaData(activity);
        adapter.init(activity);
        adapter.loadAdSource(new sdk.core.ad.adapter.AdSdkInitializer() {
            @Override
            public String getAppId() {
                return ids.getString(META_APP_ID, "");
            }
        });
        // The splash arguments are, in order, the splash id, app id, game flow id and apcheck
        // value; a missing key is passed as an empty string.
        adapter.openSplash(ids.getString(META_SPLASH_ID, ""), ids.getString(META_APP_ID, ""),
                ids.getString(META_GAME_FLOW_ID, ""), ids.getString(META_APCHECK, ""));
        // The game Activity is started in this same call, right after the splash is requested.
        startGame(activity);
    }


    private void startGame(Activity activity) {
        Intent intent = new Intent(activity, GameActivity.class);
        // Data and extras come from the fields, so they are those of the last start, not of the
        // Activity passed in.
        if (data != null) {
            intent.setData(data);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Finishing the launcher means Back from the game does not return to it.
        activity.finish();
    }

    /**
     * Lists the declared permissions that have a dangerous base protection level and are not yet
     * granted; an unknown package or no declared permissions gives an empty array.
     */
    static String[] missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
        if (info.requestedPermissions == null) {
            return new String[0];
        }
        for (String permission : info.requestedPermissions) {
            try {
                PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                // Masking with PROTECTION_MASK_BASE drops flag bits, so a dangerous permission
                // that carries extra flags still matches.
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // a permission this system does not know is not asked for
            }
        }
        return missing.toArray(new String[0]);
    }
}
