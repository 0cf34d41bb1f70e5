package com.zalmedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.xqtxj.vivo.GameActivity;
import com.ex.xqtxj.vivo.R;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import AdTypes.Sdk.internal.reward.NativeAdHelpers.ImageLoader;
import ad.sdk.vivo.common.VivoAdSdkStarter;
import core.game.bridge.AdSdkInitializer;
import core.game.bridge.DeeplinkParams;

/**
 * The app's start under Robolectric, the host here: the launcher is built with a launch intent,
 * then with a deep-link intent, and what the app did and shows is printed.
 * Run: see README ("Start").
 */
public final class StartApp {

    public static void main(String[] args) {
        // Turns off Robolectric's preinstrumented Android jars, so the Android classes are
        // instrumented when the run starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only if every test passed, so scripts can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() throws Exception {
            System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // This first launch comes before any grant, so its "permissions asked" line shows what
            // the launcher requests.
            launch("launch", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            String[] requested = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
            System.out.println("(every permission the app asks for is granted from here on)");
            launch("deep link", new Intent(Intent.ACTION_VIEW, Uri.parse("://game?level=3&from=push"))
                    .putExtra("channel", "vivo").putExtra("count", 2));
            picture();
        }

        /** The native ads' picture loader fetches a picture served on this machine and decodes it. */
        private static void picture() throws Exception {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 16x16 bitmap compressed to PNG at quality 100 is the body served, so a good decode
            // prints 16x16.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/icon.png", exchange -> {
                // The declared content length is the PNG's exact byte count.
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            });
            server.start();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            // A one-slot array lets the anonymous callback set the result that the loop below
            // reads.
            final String[] result = {null};
            ImageLoader.getInstance().loadImage(RuntimeEnvironment.getApplication(), url, new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess(String path, Bitmap bitmap) {
                    result[0] = "decoded " + bitmap.getWidth() + "x" + bitmap.getHeight();
                }

                @Override
                public void onFail(String path, String error) {
                    result[0] = "failed: " + error;
                }
            });
            // Tries up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper
            // each round in case the callback is posted there; it stops as soon as either callback
            // sets a result.
            for (int i = 0; i < 100 && result[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            server.stop(0);
            System.out.println("== native-ad picture loader, " + url + ": " + result[0]);
        }

        private static void launch(String what, Intent intent) {
            // setClass keeps the action, data and extras and only names the launcher as the
            // target.
            intent.setClass(RuntimeEnvironment.getApplication(), DeeplinkEntryActivity.class);
            System.out.println("== " + what + ": " + intent);
            ActivityController<DeeplinkEntryActivity> controller = Robolectric.buildActivity(DeeplinkEntryActivity.class, intent)
                    .create().start().resume();
            DeeplinkEntryActivity launcher = controller.get();
            // The latest dialog may be left from an earlier launch, so it is clicked only when it
            // is a ConsentDialog that is still showing.
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent instanceof app.hook.proxy.ConsentDialog && consent.isShowing()) {
                System.out.println("consent dialog shown; accepted");
                consent.findViewById(R.id.teb).performClick();
            }
            System.out.println("deep-link parameters: " + DeeplinkParams.getInstance().getDeeplinkParams());
            System.out.println("ad adapter started: " + AdSdkInitializer.getInstance().getAdapter().hasInit
                    + "; ad SDK ready: " + VivoAdSdkStarter.getInstance().isInitSuccess());
            // getLastRequestedPermission is null when the launcher asked for nothing, which prints
            // as "none".
            String[] asked = shadowOf(launcher).getLastRequestedPermission() == null ? null
                    : shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
            System.out.println("permissions asked: " + (asked == null ? "none" : String.join(", ", asked)));
            // getNextStartedActivity removes the entry it returns, so only the first start is
            // printed and checked.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            System.out.println("launcher finishing: " + launcher.isFinishing() + "; started: " + next);
            if (next != null && GameActivity.class.getName().equals(next.getComponent().getClassName())) {
                controller.pause();
                GameActivity game = Robolectric.buildActivity(GameActivity.class, next).create().start().resume().get();
                System.out.println("game shows: " + describe(game));
                System.out.println("deep-link parameters from the game's lifecycle helper: "
                        + DeeplinkParams.getInstance().getDeeplinkParams());
            }
            System.out.println("game received: " + GameActivity.getReceived());
            StringBuilder lifecycle = new StringBuilder();
            // Each recorded call is a list with the call's name first and its arguments after;
            // only resume, pause and event calls are printed.
            for (java.util.List<Object> call : UMConfigure.calls()) {
                if (call.get(0).equals("onResume") || call.get(0).equals("onPause")) {
                    lifecycle.append(call.get(0)).append(' ').append(call.get(1).getClass().getSimpleName()).append("; ");
                } else if (call.get(0).equals("onEventObject")) {
                    lifecycle.append("event \"").append(call.get(1)).append("\" ").append(call.get(2)).append("; ");
                }
            }
            // Cleared so the next launch prints only its own calls.
            UMConfigure.calls().clear();
            System.out.println("Umeng stand-in got: " + lifecycle);
        }

        private static String describe(Activity activity) {
            StringBuilder sb = new StringBuilder();
            // The walk starts at android.R.id.content, so only the activity's own views are
            // described, not the window decor.
            describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), sb);
            return sb.toString();
        }

        /**
         * Depth-first: a TextView prints its class and text, a group recurses into its children in
         * order, any other view prints its class only, and null prints nothing.
         */
        private static void describe(View view, StringBuilder sb) {
            if (view instanceof TextView) {
                sb.append('[').append(view.getClass().getSimpleName()).append(" \"").append(((TextView) view).getText()).append("\"]");
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    describe(group.getChildAt(i), sb);
                }
            } else if (view != null) {
                sb.append('[').append(view.getClass().getSimpleName()).append(']');
            }
        }
    }
}
