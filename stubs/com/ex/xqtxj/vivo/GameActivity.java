/*
 * Stand-in for the game engine's main Activity (the engine and its native library are a host
 * program, not part of this tree). It shows a plain view and records what the app's bridge hands
 * it: the launch intent, state changes, messages and new intents. As the engine does, it hands the
 * back key to the ad adapter and activity results to the analytics plug-ins.
 */
package com.ex.xqtxj.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.an.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import core.game.bridge.AdSdkInitializer;

public class GameActivity extends Activity {
    private static final List<String> received = new ArrayList<>();
    private static int state;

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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        synchronized (GameActivity.class) {
            received.add("intent " + intent.getData() + " " + intent.getExtras());
        }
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
    }
}
