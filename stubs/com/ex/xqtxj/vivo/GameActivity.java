/*
 * Stand-in for the game engine's main Activity (the engine and its native library are a host
 * program, not part of this tree). It shows a plain view and records what the app's bridge hands
 * it: the launch intent, state changes, messages and new intents. As the engine does, it hands the
 * back key to the ad adapter and activity results to the analytics plug-ins, and holds the game's
 * lifecycle helper, which it hands its lifecycle calls.
 */
package com.ex.xqtxj.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.an.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import app.pay.charge.ActivityLifecycleHelper;
import core.game.bridge.AdSdkInitializer;

public class GameActivity extends Activity implements LifecycleOwner {
    private static final List<String> received = new ArrayList<>();
    private static int state;
    private final ActivityLifecycleHelper lifecycleHelper = new ActivityLifecycleHelper(this);

    public static synchronized void onGameState(int newState) {
        state = newState;
        received.add("state " + newState);
    }

    public static synchronized void onGameMessage(String message) {
        received.add("message " + message);
    }

    public static synchronized int getState() {
        return state;
    }

    public static synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("game");
        setContentView(view);
        synchronized (GameActivity.class) {
            received.add("launch " + getIntent().getData() + " " + getIntent().getExtras());
        }
        lifecycleHelper.onCreate(savedInstanceState, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleHelper.getLifecycle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        synchronized (GameActivity.class) {
            received.add("intent " + intent.getData() + " " + intent.getExtras());
        }
        lifecycleHelper.onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        if (!AdSdkInitializer.getInstance().getAdapter().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
