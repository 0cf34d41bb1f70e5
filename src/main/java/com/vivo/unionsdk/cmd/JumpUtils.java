package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

/** Starts the deep links into the game-center client, and the SDK's own pages in this app. */
public final class JumpUtils {

    private static final String TAG = "JumpUtils";

    private JumpUtils() {
    }

    /** Opens a game-center page: a deep link made of the host and the parameters. */
    public static void jumpToGameCenter(Activity activity, String host, String packageName, HashMap params) {
        jumpTo(activity, MapUtils.buildUrl(host, params), packageName, params);
    }

    public static void jumpTo(Activity activity, String uri, String packageName, HashMap params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri == null ? "" : uri));
        putExtras(intent, params);
        intent.putExtra(UnionActivity.EXTRA_FROM_PACKAGE, packageName);
        start(activity, intent);
    }

    /** Opens a numbered page in the SDK's own activity, as the jump names this app's package. */
    public static void jumpTo(Activity activity, int page, String packageName, HashMap params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(activity, UnionActivity.class);
        intent.putExtra(UnionActivity.EXTRA_PAGE, page);
        intent.putExtra(UnionActivity.EXTRA_FROM_PACKAGE, packageName);
        putExtras(intent, params);
        start(activity, intent);
    }

    /**
     * Opens a page hosted by the SDK's own activity when the package is this app's, else the client's
     * activity for the action.
     */
    public static void jumpToClientActivity(Activity activity, String action, String packageName, Map params) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (TextUtils.equals(packageName, activity.getPackageName())) {
            intent = new Intent(activity, UnionActivity.class);
            intent.putExtra(UnionActivity.EXTRA_ACTION, action);
        } else {
            intent = new Intent(action);
            intent.putExtra(UnionActivity.EXTRA_FROM_PACKAGE, activity.getPackageName());
        }
        putExtras(intent, params);
        start(activity, intent);
    }

    private static void putExtras(Intent intent, Map params) {
        if (params == null) {
            return;
        }
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() != null) {
                intent.putExtra(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no activity for " + intent);
        }
    }
}
