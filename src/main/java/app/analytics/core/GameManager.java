package app.analytics.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.analytics.core.core.common.ContextProvider;

/** The game's key-behaviour event channel: sends each event to the analytics SDK. */
public class GameManager {
    private static final GameManager INSTANCE = new GameManager();

    public static GameManager getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String name, HashMap<String, String> data) {
        Context context = ContextProvider.getInstance().getContext();
        if (context == null) return;
        HashMap<String, Object> params = new HashMap<>();
        if (data != null) params.putAll(data);
        MobclickAgent.onEventObject(context, name, params);
    }
}
