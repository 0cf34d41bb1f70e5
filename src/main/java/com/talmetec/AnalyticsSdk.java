/*
 * Adapts the analytics callbacks declared by the parent class to an AdEvent tracker. Lifecycle,
 * account, level and parameter calls go to the object returned by AdEvent.call(). Economy,
 * profile, debug, OpenGL and activity-result calls do nothing. Event calls funnel down through the
 * overloads. The name-only overload adds an empty category. The category overload turns a
 * non-empty category into a one-entry map keyed by the event id. The map overload copies that map
 * for trackEvents. Throwables in the event path are printed and swallowed.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.client.StringDecoder2;
import app.platform.analytics.event.tracker.AdEvent;

public class AnalyticsSdk extends StringDecoder2
{
    /**
     * Static, so both the instance event overloads and outside code can send a named event with
     * arbitrary property values straight to the tracker.
     */
    public static void trackEvents(String eventName, Map<String, Object> properties) {
        AdEvent.call().trackEvent(eventName, properties);
    }

    @Override
    public void applicationAttachBaseContext(Application app)
    {
        AdEvent.call().attachBaseContext(app);
    }
    @Override
    public void applicationOnCreate(Application app) {
        AdEvent.call().onCreate();
    }
    @Override
    public void setOpenGLContext(javax.microedition.khronos.opengles.GL10 gl) {
    }
    @Override
    public void onCreate(Activity activity) {
        AdEvent.call().onActivityCreated();
    }
    @Override
    public void onPause(Activity activity) {
        AdEvent.call().onPause(activity);
    }
    @Override
    public void onResume(Activity activity) {
        AdEvent.call().onResume(activity);
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    @Override
    public void onDestroy(Activity activity)
    {
        AdEvent.call().onDestroy();
    }

    @Override
    public boolean init(Context context) {
        // Always reports success, so the returned boolean never reflects how the tracker's init
        // went.
        AdEvent.call().init();
        return true;
    }

    @Override
    public void setAccountId(String account_id) {
        AdEvent.call().setAccountId(account_id);
    }

    @Override
    public void event(Context context, String entity_id) {
        // An empty category makes the next overload send an empty attribute map, so the event
        // carries only its name.
        event(context, entity_id, "");
    }

    @Override
    public void event(Context context, String entity_id, String category) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            // Example: event(ctx, "shop", "open") sends {"shop": "open"}, while a null or empty
            // category sends an empty map.
            if (!TextUtils.isEmpty(category)) {
                attributes.put(entity_id, category);
            }
            event(context, entity_id, attributes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String entity_id, HashMap<String, String> attributes) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Copies the String values into an Object-typed map because trackEvents takes
            // Map<String, Object>. A null attributes map throws here and is caught below, so no
            // event is sent.
            params.putAll(attributes);
            trackEvents(entity_id, params);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String entity_id, HashMap<String, String> attributes, int value) {
    }

    @Override
    public void profileSignIn(String accountIdentifier) {
    }
    @Override
    public void profileSignIn(String accountIdentifier, String provider) {
    }
    @Override
    public void profileSignOff() {
    }
    @Override
    public void setPlayerLevel(int level)
    {
    }
    @Override
    public void startLevel(String level) {
        // Level calls share one trackLevel method and are told apart by the first argument: 0 for
        // start with an empty score, 1 for finish and -1 for fail.
        AdEvent.call().trackLevel(0, level, "");
    }
    @Override
    public void finishLevel(String level, String score)
    {
        AdEvent.call().trackLevel(1, level, score);
    }
    @Override
    public void failLevel(String level,String score)
    {
        AdEvent.call().trackLevel(-1, level, score);
    }
    @Override
    public void buy(String item, int amount, double price)
    {
    }
    @Override
    public void use(String item, int amount, double price)
    {
    }
    @Override
    public void bonus(double coins, int source)
    {
    }
    @Override
    public void bonus(String gifts, int count, double coins, int source) {
    }
    @Override
    public void pay(double cash, double coins, int source) {
    }
    @Override
    public void pay(double cash, String gifts, int count, double coins, int source) {
    }
    @Override
    public void setDebugMode(boolean on) {
    }

    //set public prams
    @Override
    public void trackCommonParameter(Map<String, Object> properties) {
        AdEvent.call().trackCommonParameter(properties);
    }

    @Override
    public void trackCustomParameter(String id) {
        // Passes the id through unchanged, with no empty or null check.
        AdEvent.call().trackCustomParameter(id);
    }
}
