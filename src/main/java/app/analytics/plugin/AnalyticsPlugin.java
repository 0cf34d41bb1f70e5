/*
 * Adapts a wide analytics-agent interface onto a smaller set of abstract hooks that a concrete
 * plug-in implements. Initialisation, event, account and payment calls become the matching hook.
 * Level, item, bonus, buy, debug, attach and OpenGL calls do nothing here. A subclass only
 * implements the abstract methods.
 */
package app.analytics.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plug-in analytics agent with the shorter hook set; AnalyticsManager loads it as an agent,
 * so each agent call is handed to its plug-in hook.
 */
public abstract class AnalyticsPlugin extends app.net.client.StringDecoder2 {
    public abstract boolean initialize(Context context);

    public abstract void onEvent(Context context, String event, HashMap<String, String> params);

    public abstract void onPurchase(double money, String item, int count, double price, int source);

    public abstract void onPay(double money, double coin, int source);

    public abstract void onAccountEvent(Context context, String account, String source);

    public abstract void onInit(Context context, String value);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);

    /**
     * Returns whatever the plug-in's initialize reports.
     */
    @Override
    public boolean init(Context context) {
        return initialize(context);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The package name is passed as the onInit value.
        onInit(application, application.getPackageName());
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void onCreate(Activity activity) {
        // Activity creation is reported through onStart.
        onStart(activity);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        HashMap<String, String> params = new HashMap<>();
        // The label is stored under the event id as its key, so event "open" with label "home"
        // gives {open=home}; a null label becomes a null value.
        params.put(eventId, label);
        onEvent(context, eventId, params);
    }

    @Override
    public void event(Context context, String eventId) {
        onEvent(context, eventId, new HashMap<>());
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // These event overloads never hand the hook a null map; a null map is replaced by an empty
        // one.
        onEvent(context, eventId, params == null ? new HashMap<>() : params);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
        // The numeric value is dropped, and only the event and its params reach onEvent.
        event(context, eventId, params);
    }

    @Override
    public void profileSignIn(String account, String source) {
        // Account hooks get a null Context; sign-off sends a null account and a null source.
        onAccountEvent(null, account, source);
    }

    @Override
    public void profileSignIn(String account) {
        onAccountEvent(null, account, null);
    }

    @Override
    public void profileSignOff() {
        onAccountEvent(null, null, null);
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String level) {
    }

    @Override
    public void finishLevel(String level, String detail) {
    }

    @Override
    public void failLevel(String level, String detail) {
    }

    @Override
    public void use(String item, int count, double price) {
    }

    @Override
    public void bonus(String item, int count, double price, int source) {
    }

    @Override
    public void bonus(double amount, int source) {
    }

    @Override
    public void pay(double money, double coin, int source) {
        // Coin-based pay goes to onPay; item-based pay goes to onPurchase with its arguments in
        // the same order.
        onPay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int count, double price, int source) {
        onPurchase(money, item, count, price, source);
    }

    @Override
    public void buy(String item, int count, double price) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }
}
