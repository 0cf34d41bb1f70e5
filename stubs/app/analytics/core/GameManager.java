/*
 * Stand-in for the game's key-behaviour event channel (outside code: nothing in the tree says where
 * its events go). AnalyticsManager hands it every event when the class is present; it keeps them.
 */
package app.analytics.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameManager {
    private static final GameManager INSTANCE = new GameManager();
    private final List<String> events = new ArrayList<>();

    public static GameManager getInstance() {
        return INSTANCE;
    }

    public synchronized void keyBehaviorEvent(String name, HashMap<String, String> data) {
        events.add(name + " " + data);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
